/*
 * Prompts for a group number and asks the timeline manager to reassign the active track's layer to
 * it.
 */
package app.menu;

import subtitle.ui.TimelinePanel2;
import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectTrackAction implements ActionListener {

	SelectTrackAction(SubtitleBlockPopupMenu menu) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		int newIndex = SubtitleBlockPopupMenu.promptGroupNumber();
		// A result of -1 skips the reassignment.
		if (newIndex != -1) {
			int oldIndex = TimelinePanel2.getInstance().activeTrack;
			// The old index is passed first and the new one second, for example 2 then 5.
			TimelineManager.getInstance().reassignLayer(oldIndex, newIndex);
		}
	}
}
