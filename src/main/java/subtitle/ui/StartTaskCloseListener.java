package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.audio.MovExporter;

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
	public final void actionPerformed(ActionEvent e)
	{
		// The MOV export is started before the dialog is disposed.
		new MovExporter().start();
		dialog.dispose();
	}
}
