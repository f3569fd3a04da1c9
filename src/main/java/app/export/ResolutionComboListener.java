/*
 * Turns a chosen resolution preset into width and height spinner values.
 */
package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ResolutionComboListener implements ItemListener {
	private FcpxmlSettingsDialog owner;

	ResolutionComboListener(FcpxmlSettingsDialog owner_) {
		owner = owner_;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Items without an "x" leave the spinners unchanged; "1280x720" splits into "1280" and
		// "720", and setting the spinners fires their listeners.
		if (owner.presetBox.getSelectedItem().toString().contains("x")) {
			String selected = owner.presetBox.getSelectedItem().toString();
			String w = selected.substring(0, selected.indexOf("x"));
			String h = selected.substring(selected.indexOf("x") + 1);
			owner.widthSpinner.setValue(Integer.parseInt(w));
			owner.heightSpinner.setValue(Integer.parseInt(h));
		}
	}
}
