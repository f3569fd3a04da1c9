package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import subtitle2.TimelineManager;

/**
 * Applies the advanced shift/scale to every block, then closes. A block whose new start would be
 * negative is left where it is, as shiftTo rejects it.
 */
final class ScaleApplyListener implements ActionListener {

	private TimelineShiftScaleDialog dialog;

	ScaleApplyListener(TimelineShiftScaleDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		long offset = ((Number) this.dialog.offsetSpinner.getValue()).longValue();
		double scale = ((Number) this.dialog.scaleSpinner.getValue()).doubleValue();
		for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); i++) {
			SubtitleBlock block = TimelineManager.getInstance().getBlocks().get(i);
			// A child already moves with its parent (layoutChildren).
			if (block.isChild()) {
				continue;
			}
			long end = Math.round(block.endTime * scale) + offset;
			// setEndTime runs after shiftTo so the computed end is the one that stays.
			if (block.shiftTo(Math.round(block.startTime * scale) + offset)) {
				block.setEndTime(end);
			}
		}
		this.dialog.dispose();
	}
}
