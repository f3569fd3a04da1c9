/*
 * On a mouse click over a slider of the given TimelineAdjustDialog, re-applies that dialog's
 * timeline adjustment.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialogDoubleClickListener extends MouseAdapter {

    private TimelineAdjustDialog dialog;

    DialogDoubleClickListener(TimelineAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // Only a click count of exactly 2 acts; single and triple clicks are ignored.
        if (event.getClickCount() == 2) {
            TimelineAdjustDialog.applyAdjustment(this.dialog);
        }
    }

}
