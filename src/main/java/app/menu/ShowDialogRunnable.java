package app.menu;

import subtitle.ui.AboutDialog2;

final class ShowDialogRunnable implements Runnable {

	ShowDialogRunnable(ShowDialogAction action) {
	}

	public final void run() {
		// A new project notes dialog is built on every invocation.
		AboutDialog2 dialog = new AboutDialog2();
		dialog.setVisible(true);
	}
}
