/*
 * Shows the modal favourite fonts dialog, which blocks until it closes, and only then disposes the
 * frame.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 打开收藏字体窗口并关闭测试窗口
 */
final class FontFavListener implements ActionListener
{
	private MainFrame dialog;
	
	FontFavListener(MainFrame dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		new FavoriteFontsDialog().setVisible(true);
		dialog.dispose();
	}
}
