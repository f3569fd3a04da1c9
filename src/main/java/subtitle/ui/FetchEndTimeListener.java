package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import subtitle2.TimelineManager;

final class FetchEndTimeListener implements ActionListener {
	
	private SubtitleBlockDialog dialog;
	
	FetchEndTimeListener(SubtitleBlockDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// A playhead at or before the start is ignored, leaving the end and duration unchanged.
		if (TimelineManager.getInstance().getCurrentTime() > dialog.startField.getTime()) {
			dialog.endField.setTime(TimelineManager.getInstance().getCurrentTime());
			dialog.durationField.setTime(dialog.endField.getTime() - dialog.startField.getTime());
		}
	}

}
