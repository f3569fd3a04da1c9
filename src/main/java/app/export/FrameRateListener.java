package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FrameRateListener implements ItemListener {
	private FcpxmlSettingsDialog owner;

	FrameRateListener(FcpxmlSettingsDialog owner_) {
		owner = owner_;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// The cast needs Float items in the combo box; any other item type throws
		// ClassCastException.
		ExportSettings.getInstance().setFrameRate((float) owner.frameRateBox.getSelectedItem());
	}
}
