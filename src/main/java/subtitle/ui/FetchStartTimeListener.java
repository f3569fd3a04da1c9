/*
 * Copies the playhead's current time into the dialog's start field and recomputes the duration as
 * end minus start. Unlike the end-time button, it does not compare the new time against the other
 * field.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import subtitle2.TimelineManager;

final class FetchStartTimeListener implements ActionListener {

	private SubtitleBlockDialog dialog;
	
	FetchStartTimeListener(SubtitleBlockDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.startField.setTime(TimelineManager.getInstance().getCurrentTime());
		dialog.durationField.setTime(dialog.endField.getTime() - dialog.startField.getTime());
	}

}
