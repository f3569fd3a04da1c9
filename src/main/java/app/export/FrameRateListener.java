/*
 * Copies the frame rate chosen in either settings dialog into the shared ExportSettings whenever
 * the selection changes.
 */
package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FrameRateListener implements ItemListener {
	private FcpxmlSettingsDialog owner;
	private XmlExportDialog xmlOwner;

	FrameRateListener(FcpxmlSettingsDialog owner_) {
		owner = owner_;
	}

	FrameRateListener(XmlExportDialog owner_) {
		xmlOwner = owner_;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Each instance has exactly one owner set, so the non-null one picks the combo; the
		// selected item must be a Float, else the cast throws.
		ExportSettings.getInstance().setFrameRate((float) (owner != null ? owner.frameRateBox : xmlOwner.frameRateCombo).getSelectedItem());
	}
}
