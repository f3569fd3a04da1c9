/*
 * Closes the window passed to the constructor by calling dispose on that MainFrame when its action
 * fires.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 关闭窗口的监听器
 */
final class CloseDialogListener implements ActionListener
{
	private MainFrame dialog;
	
	CloseDialogListener(MainFrame dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.dispose();
	}
}
