package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 重置: zeroes both sliders and puts every block back to its snapshot times; the dialog stays open.
 */
final class ResetActionListener implements ActionListener {

    private TimelineAdjustDialog dialog;

    ResetActionListener(TimelineAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        TimelineAdjustDialog.resetAdjustment(this.dialog);
    }

}
