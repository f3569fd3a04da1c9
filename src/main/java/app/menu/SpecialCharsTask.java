package app.menu;

import subtitle.ui.AboutDialog3;

final class SpecialCharsTask implements Runnable
{
	SpecialCharsTask(SpecialCharsAction action) {

	}

	public final void run()
	{
		// Builds and shows a new AboutDialog3 each time it runs.
		new AboutDialog3().setVisible(true);
	}
}
