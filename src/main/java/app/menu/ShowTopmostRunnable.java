/*
 * Creates a new subtitle block dialog, shows it and keeps it above other windows.
 */
package app.menu;

import subtitle.ui.SubtitleBlockDialog;

final class ShowTopmostRunnable implements Runnable {

	ShowTopmostRunnable(ShowTopmostAction action) {
	}

	@Override
	public final void run() {
		SubtitleBlockDialog dialog = new SubtitleBlockDialog();
		dialog.setVisible(true);
		// The always-on-top setting is applied after the dialog is already visible.
		dialog.setAlwaysOnTop(true);
	}
}
