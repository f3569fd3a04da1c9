/*
 * On every drag event over the stretch slider, re-applies the given dialog's offset and stretch
 * through the same applyAdjustment call the offset slider uses.
 */
package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DialogStretchDragListener extends MouseMotionAdapter {

    private TimelineAdjustDialog dialog;

    DialogStretchDragListener(TimelineAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        TimelineAdjustDialog.applyAdjustment(this.dialog);
    }

}
