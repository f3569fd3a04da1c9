/*
 * Listener for the export dialog's cancel button; it only disposes the dialog, so no export runs.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 取消导出，关闭对话框。
 */
final class CancelButtonListener implements ActionListener {
	private SubtitleExportDialog owner;

	CancelButtonListener(SubtitleExportDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.dispose();
	}
}
