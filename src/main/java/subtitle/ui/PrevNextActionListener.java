/*
 * Moves the panel's page index back or forward by one according to the source button's action
 * command, then refreshes the page.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

final class PrevNextActionListener implements ActionListener {

    private TextEditorPanel owner;

    PrevNextActionListener(TextEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        Object source;
        // A source that is not an AbstractButton, or a command other than "prev" or "next", leaves
        // pageIndex unchanged, and the refresh below still runs.
        if ((source = event.getSource()) instanceof AbstractButton) {
            String command = ((AbstractButton) source).getActionCommand();
            if ("prev".equals(command)) {
                --this.owner.pageIndex;
            } else if ("next".equals(command)) {
                ++this.owner.pageIndex;
            }
        }

        TextEditorPanel.refreshPage(this.owner, true);
    }

}
