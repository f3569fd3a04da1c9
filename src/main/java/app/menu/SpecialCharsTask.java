package app.menu;

import subtitle.ui.SpecialCharsDialog;

final class SpecialCharsTask implements Runnable
{
	SpecialCharsTask(SpecialCharsAction action) {

	}

	public final void run()
	{
		// Builds and shows a new SpecialCharsDialog each time it runs.
		new SpecialCharsDialog().setVisible(true);
	}
}
