package app.menu;

import subtitle.ui.SpecialCharsDialog;

final class OpenAboutDialogTask implements Runnable
{
	OpenAboutDialogTask(OpenAboutDialogAction action) {

	}

	public final void run()
	{
		// Builds and shows a new SpecialCharsDialog each time it runs.
		new SpecialCharsDialog().setVisible(true);
	}
}
