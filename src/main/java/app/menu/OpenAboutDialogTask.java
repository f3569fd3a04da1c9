package app.menu;

import subtitle.ui.AboutDialog3;

final class OpenAboutDialogTask implements Runnable
{
	OpenAboutDialogTask(OpenAboutDialogAction action) {

	}

	public final void run()
	{
		// Builds and shows a new AboutDialog3 each time it runs.
		new AboutDialog3().setVisible(true);
	}
}
