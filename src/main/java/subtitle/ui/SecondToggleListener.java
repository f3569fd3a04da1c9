/*
 * Runs TextEditorPanel.runAction with true for the panel given at construction.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondToggleListener implements ActionListener {

    private TextEditorPanel owner;

    SecondToggleListener(TextEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The second action button stays disabled until runAction returns normally.
        this.owner.secondActionButton.setEnabled(false);
        TextEditorPanel.runAction(this.owner, true);
        this.owner.secondActionButton.setEnabled(true);
    }

}
