/*
 * Sets the label's mark type to 900 and repaints it, so the change shows at once.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "结束点": makes the mark type 900.
 */
final class EndTypeListener implements ActionListener {

    private MarkLabel label;

    EndTypeListener(MarkLabel label) {
        this.label = label;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        label.setMarkType(900);
        label.repaint();
    }
}
