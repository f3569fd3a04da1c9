/*
 * Asks for a yes/no confirmation over the main frame. If the user agrees, it asks the timeline
 * manager to remove the blocks beyond the current playhead time and shows how many were removed.
 */
package app.menu;

import subtitle.ui.CountdownDialog;
import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.daltanix.main.DaltaNix;

final class ClearSubtitlesAfterAction implements ActionListener {

	ClearSubtitlesAfterAction(MainMenuBar menuBar) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		int n = JOptionPane.showConfirmDialog(DaltaNix.mainFrame,
				"此操作将删除播放头之后所有的字幕块\n所有分组都将受到影响\n操作后不可撤销，请谨慎操作", "[危险]此操作不可恢复！",
				JOptionPane.YES_NO_OPTION);
		// Any answer other than yes, including closing the dialog, leaves the timeline untouched.
		if (n == JOptionPane.YES_OPTION) {
			// Passing true targets blocks after the playhead; the returned count is shown in a brief message.
			int mc = TimelineManager.getInstance().removeBlocksBeyond(
					TimelineManager.getInstance().getCurrentTime() 
					, true);
			// The count in the message comes straight from the manager's return value.
			CountdownDialog.showMessage("清除了播放头之后的" + mc + "个字幕块");
		}
	}
}
