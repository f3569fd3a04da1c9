package app.menu;

import subtitle.ui.ColorConverterDialog;

final class OpenOptionsDialogTask implements Runnable {
	OpenOptionsDialogTask(OpenOptionsDialogAction action) {

	}

	public final void run()
	{
		// Every run creates a fresh ColorConverterDialog; none is reused.
		new ColorConverterDialog().setVisible(true);
	}
}
