package app.menu;

import subtitle.ui.AboutDialog;

final class OpenPreferencesDialogTask implements Runnable
{
	OpenPreferencesDialogTask (OpenPreferencesDialogAction action) {

	}

	public final void run()
	{
		// Shows a new AboutDialog instance on each run.
		new AboutDialog ().setVisible(true);
	}
}
