/*
 * Menu action bound to a single MarkLabel. Choosing the item sets that label's mark type, then
 * asks the label to redraw.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "标准点": makes the mark type 500.
 */
final class StandardTypeListener implements ActionListener {

    private MarkLabel label;

    StandardTypeListener(MarkLabel label) {
        this.label = label;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        label.setMarkType(500);
        // The repaint is requested here so that the label redraws with its new type straight away.
        label.repaint();
    }
}
