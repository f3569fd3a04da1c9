/*
 * On every drag event over the offset slider, re-applies the given dialog's offset and stretch, so
 * the blocks follow the slider while it moves.
 */
package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DialogDragListener extends MouseMotionAdapter {

    private TimelineAdjustDialog dialog;

    DialogDragListener(TimelineAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        TimelineAdjustDialog.applyAdjustment(this.dialog);
    }

}
