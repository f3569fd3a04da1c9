/*
 * Removes the blocks of the active timeline track after a yes/no confirmation. The dialog has a
 * null parent, so it is centred on the screen rather than on a frame.
 */
package app.menu;

import subtitle.ui.TimelinePanel2;
import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ConfirmDeleteTrackAction implements ActionListener {

	ConfirmDeleteTrackAction(SubtitleBlockPopupMenu menu) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		int n = JOptionPane.showConfirmDialog(null, "要删除选中轨道的所有字幕块吗？\n操作后不可撤销，请谨慎操作", "确认操作", JOptionPane.YES_NO_OPTION);
		if (n == JOptionPane.YES_OPTION) {
			// The active track index is read after the dialog closes, so a track change made
			// meanwhile is what counts.
			TimelineManager.getInstance().removeBlocksInLayer(
					TimelinePanel2.getInstance().activeTrack);
		}
	}

}
