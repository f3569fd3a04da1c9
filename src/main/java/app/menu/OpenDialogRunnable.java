/*
 * Builds a new time adjustment dialog bound to the menu's current subtitle and shows it.
 */
package app.menu;

import subtitle.ui.TimeAdjustDialog;

final class OpenDialogRunnable implements Runnable {

	private OpenDialogAction action;

	OpenDialogRunnable(OpenDialogAction openAction) {
		this.action = openAction;
	}

	public final void run() {
		TimeAdjustDialog dialog = new TimeAdjustDialog();
		// The subtitle is read when this runs, not at the moment the menu item was clicked.
		dialog.setTimeModel(action.owner.currentSubtitle);
		dialog.setVisible(true);
	}
}
