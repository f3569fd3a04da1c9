package app.mac;

import subtitle.ui.ExportDialog;

final class PreferencesDialogTask implements Runnable {

	/**
	 * The listener argument is not kept; run opens the export dialog.
	 */
	PreferencesDialogTask(MacAppListener macAppListener) {
	}

	@Override
	public final void run() {
		new ExportDialog().setVisible(true);
	}
}
