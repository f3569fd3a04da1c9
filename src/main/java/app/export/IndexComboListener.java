/*
 * Stores the selected subtitle template index as the export mode in the shared ExportSettings
 * whenever the template selection changes.
 */
package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class IndexComboListener implements ItemListener {
	private FcpxmlSettingsDialog owner;

	IndexComboListener(FcpxmlSettingsDialog owner_) {
		owner = owner_;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		ExportSettings.getInstance().setExportMode(owner.subtitleTemplateBox.getSelectedIndex());
	}
}
