package app.menu;

import subtitle.ui.ProjectNotesDialog;

final class ShowDialogRunnable implements Runnable {

	ShowDialogRunnable(ShowDialogAction action) {
	}

	public final void run() {
		// A new About dialog is built on every invocation.
		ProjectNotesDialog About = new ProjectNotesDialog();
		About.setVisible(true);
	}
}
