/*
 * Menu action bound to a single MarkLabel. Choosing the item sets that label's mark type, then
 * asks the label to redraw.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "起始点": makes the mark type 100.
 */
final class StartTypeListener implements ActionListener {

    private MarkLabel label;

    StartTypeListener(MarkLabel label) {
        this.label = label;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        label.setMarkType(100);
        // The repaint is requested here so that the label redraws with its new type straight away.
        label.repaint();
    }
}
