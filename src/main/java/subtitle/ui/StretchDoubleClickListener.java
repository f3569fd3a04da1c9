package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class StretchDoubleClickListener extends MouseAdapter {

    private TimelineAdjustDialog dialog;

    StretchDoubleClickListener(TimelineAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // A double click on the stretch slider reapplies the current values, as on the offset
        // slider.
        if (event.getClickCount() == 2) {
            TimelineAdjustDialog.applyAdjustment(this.dialog);
        }
    }

}
