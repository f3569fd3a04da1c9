package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 取消: puts every block back to its snapshot times, then closes.
 */
final class CancelActionListener implements ActionListener {

    private TimelineAdjustDialog dialog;

    CancelActionListener(TimelineAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        TimelineAdjustDialog.resetAdjustment(this.dialog);
        this.dialog.dispose();
    }

}
