package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FrameRateListener2 implements ItemListener {
	private XmlExportDialog dialog;

	FrameRateListener2(XmlExportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		ExportSettings.getInstance().setFrameRate((float) dialog.frameRateCombo.getSelectedItem());
	}
}
