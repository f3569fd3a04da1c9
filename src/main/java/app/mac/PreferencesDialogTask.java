/*
 * Runnable that opens a new PreferencesDialog; the listener argument is not kept.
 */
package app.mac;

import subtitle.ui.PreferencesDialog;

final class PreferencesDialogTask implements Runnable {

	PreferencesDialogTask(MacAppListener macAppListener) {
	}

	@Override
	public final void run() {
		new PreferencesDialog().setVisible(true);
	}
}
