package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Moves all blocks as a whole so that the earliest one starts at the playhead: the offset slider
 * takes away the distance from the playhead to the earliest start, then the adjustment is applied.
 */
final class MoveToPlayheadListener extends MouseAdapter {

    private TimelineAdjustDialog dialog;

    MoveToPlayheadListener(TimelineAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        this.dialog.offsetSlider.setValue(this.dialog.offsetSlider.getValue() - TimelineAdjustDialog.getEarliestOffset());
        TimelineAdjustDialog.applyAdjustment(this.dialog);
    }

}
