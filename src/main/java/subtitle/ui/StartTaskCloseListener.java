package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 启动任务线程并关闭窗口
 */
final class StartTaskCloseListener implements ActionListener
{
	private MainFrame dialog;
	
	StartTaskCloseListener(MainFrame dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0)
	{
		// The task is created with the dialog and started before the dialog is disposed.
		new ExportTask(dialog).start();
		dialog.dispose();
	}
}
