/*
 * OK handler for PreferencesDialog: copies each control's state into the PreferencesStore
 * singleton, persists it and closes the dialog.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.settings.PreferencesStore;

/**
 * Applies the preferences dialog's values and writes them to the preference store.
 */
final class PreferencesSaveListener implements ActionListener {

	private PreferencesDialog dialog;

	PreferencesSaveListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		PreferencesStore preferences = PreferencesStore.getInstance();
		preferences.setAutosave(this.dialog.autosaveBox.isSelected());
		// The model was built from int values, so the value is an Integer.
		preferences.setAutosaveInterval((Integer) this.dialog.autosaveIntervalSpinner.getValue());
		preferences.setPlayheadByPlayer(this.dialog.playheadByPlayerBox.isSelected());
		preferences.setHeavyweightMenu(this.dialog.heavyweightMenuBox.isSelected());
		preferences.setPreviewNoTag(this.dialog.previewNoTagBox.isSelected());
		// Called once, after all five setters, so the store is persisted with every new value.
		preferences.save();
		this.dialog.dispose();
	}
}
