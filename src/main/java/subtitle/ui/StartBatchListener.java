/*
 * On an action event, starts a new app.subtitle.TimelineLoader and then disposes the given
 * MainFrame.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 启动加载线程并关闭窗口
 */
final class StartBatchListener implements ActionListener
{
	private MainFrame dialog;
	
	StartBatchListener(MainFrame dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		new app.subtitle.TimelineLoader().start();
		dialog.dispose();
	}
}
