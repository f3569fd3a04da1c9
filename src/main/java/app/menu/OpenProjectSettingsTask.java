package app.menu;

import subtitle.ui.TimelineShiftScaleDialog;

final class OpenProjectSettingsTask implements Runnable
{
	OpenProjectSettingsTask(OpenProjectSettingsAction action) {

	}

	public final void run()
	{
		// Each run builds and shows a new TimelineShiftScaleDialog.
		TimelineShiftScaleDialog dialog = new TimelineShiftScaleDialog();
		dialog.setVisible(true);
	}
}
