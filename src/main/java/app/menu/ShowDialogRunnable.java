package app.menu;

import subtitle.ui.ProjectNotesDialog;

final class ShowDialogRunnable implements Runnable {

	ShowDialogRunnable(ShowDialogAction action) {
	}

	public final void run() {
		// A new project notes dialog is built on every invocation.
		ProjectNotesDialog dialog = new ProjectNotesDialog();
		dialog.setVisible(true);
	}
}
