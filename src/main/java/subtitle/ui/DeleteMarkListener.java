/*
 * Hands its mark label to the static MarkLabel.deleteMark when the menu item fires.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu item "删除标记".
 */
final class DeleteMarkListener implements ActionListener {

    private MarkLabel label;

    DeleteMarkListener(MarkLabel label) {
        this.label = label;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        MarkLabel.deleteMark(label);
    }
}
