/*
 * Runs TextEditorPanel.runAction with false for the panel given at construction.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstToggleListener implements ActionListener {

    private TextEditorPanel owner;

    FirstToggleListener(TextEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The first action button stays disabled while runAction runs on this thread and is
        // enabled again once the call returns normally.
        this.owner.firstActionButton.setEnabled(false);
        TextEditorPanel.runAction(this.owner, false);
        this.owner.firstActionButton.setEnabled(true);
    }

}
