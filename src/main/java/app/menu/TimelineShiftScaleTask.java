package app.menu;

import subtitle.ui.TimelineShiftScaleDialog;

final class TimelineShiftScaleTask implements Runnable
{
	TimelineShiftScaleTask(TimelineShiftScaleAction action) {

	}

	public final void run()
	{
		// Each run builds and shows a new TimelineShiftScaleDialog.
		TimelineShiftScaleDialog dialog = new TimelineShiftScaleDialog();
		dialog.setVisible(true);
	}
}
