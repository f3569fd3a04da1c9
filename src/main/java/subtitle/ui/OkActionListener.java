package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 确定: the adjustment is already applied live, so the dialog only closes.
 */
final class OkActionListener implements ActionListener {

    private TimelineAdjustDialog dialog;

    OkActionListener(TimelineAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
    }

}
