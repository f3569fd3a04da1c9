/*
 * Forwards a button action to TextEditorPanel.apply for the panel given at construction; the event
 * itself is not read.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyActionListener implements ActionListener {

    private TextEditorPanel owner;

    ApplyActionListener(TextEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        TextEditorPanel.apply(this.owner);
    }

}
