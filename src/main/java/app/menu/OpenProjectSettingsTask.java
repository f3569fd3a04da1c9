package app.menu;

import subtitle.ui.ProjectSettingsDialog;

final class OpenProjectSettingsTask implements Runnable
{
	OpenProjectSettingsTask(OpenProjectSettingsAction action) {

	}

	public final void run()
	{
		// Each run builds and shows a new ProjectSettingsDialog.
		ProjectSettingsDialog dialog = new ProjectSettingsDialog();
		dialog.setVisible(true);
	}
}
