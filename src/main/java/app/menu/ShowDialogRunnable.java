package app.menu;

import subtitle.ui.AboutDialog2;

final class ShowDialogRunnable implements Runnable {

	ShowDialogRunnable(ShowDialogAction action) {
	}

	public final void run() {
		// A new About dialog is built on every invocation.
		AboutDialog2 About = new AboutDialog2();
		About.setVisible(true);
	}
}
