/*
 * Keeps the shared video height in step with the height spinner and reselects the matching
 * resolution preset.
 */
package app.export;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HeightSpinnerListener implements ChangeListener {
	private FcpxmlSettingsDialog owner;

	HeightSpinnerListener(FcpxmlSettingsDialog owner_) {
		owner = owner_;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		// 重设高度
		ExportSettings.getInstance().setVideoHeight(Integer.parseInt(owner.heightSpinner.getValue().toString()));
		// 查找匹配的预设选项
		for (int i = 0; i < 15; i++) {
			// For width 1920 and height 1080 this compares against "1920x1080"; the loop assumes
			// resolutions holds at least 15 entries, and no match selects preset 0.
			if (ExportSettings.resolutions[i].equals(owner.widthSpinner.getValue() + "x" + owner.heightSpinner.getValue())) {
				owner.presetBox.setSelectedIndex(i);
				return;
			}
		}
		owner.presetBox.setSelectedIndex(0);
	}
}
