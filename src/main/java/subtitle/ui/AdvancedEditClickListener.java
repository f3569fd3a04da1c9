/*
 * A click queues an OpenAdvancedDialogTask on the Swing event thread, so the advanced edit dialog
 * opens after the click has been handled.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class AdvancedEditClickListener extends MouseAdapter {
    private SubtitleEditorPanel owner;

    AdvancedEditClickListener(SubtitleEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent me) {
        SwingUtilities.invokeLater(new OpenAdvancedDialogTask(this.owner));
    }
}
