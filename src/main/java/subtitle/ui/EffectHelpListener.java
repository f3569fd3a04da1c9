/*
 * Disposes the frame first, then shows a BannerOptionsPanel in a plain message dialog with no
 * parent. That call blocks until the dialog is closed.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * 打开ASS横幅效果代码助手并关闭测试窗口
 */
final class EffectHelpListener implements ActionListener
{
	private MainFrame dialog;
	
	EffectHelpListener(MainFrame dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.dispose();
		JOptionPane.showMessageDialog(null, new BannerOptionsPanel(), "ASS效果代码助手", JOptionPane.PLAIN_MESSAGE);
	}
}
