/*
 * Runs on each frameRateBox change and parses the chosen rate as a float.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * 只有29.97和59.94可选择丢帧，其它帧速率固定为非丢帧。
 */
final class FrameRateListener implements ItemListener {
	private SubtitleExportDialog owner;

	FrameRateListener(SubtitleExportDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		float fps = Float.parseFloat(owner.frameRateBox.getSelectedItem().toString());
		// Float.compare matches the parsed value exactly, so only text that parses to the same
		// float as 29.97 or 59.94 counts.
		if (Float.compare(fps, 29.97f) == 0 || Float.compare(fps, 59.94f) == 0) {
			owner.dropFrameCheck.setEnabled(true);
		} else {
			// Any other rate selects the box and then locks it.
			owner.dropFrameCheck.setSelected(true);
			owner.dropFrameCheck.setEnabled(false);
		}
	}
}
