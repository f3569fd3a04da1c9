/*
 * Keyboard shortcuts for the subtitle text area: F1 calls the application singleton's
 * toggleSubtitle, F8 opens the advanced dialog, F9 and F10 step the font size down or up, and
 * Escape hands focus to the timeline panel.
 */
package subtitle.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;

final class EditorKeyListener extends KeyAdapter {
    private SubtitleEditorPanel owner;

    EditorKeyListener(SubtitleEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();
        // F1 is consumed so the text area does not also handle the key.
        if (keyCode == KeyEvent.VK_F1) {
            DaltaNix.getInstance().toggleSubtitle();
            ke.consume();
        } else if (keyCode == KeyEvent.VK_F8) {
            // F8 is not consumed; the dialog opens later on the event thread.
            SwingUtilities.invokeLater(new OpenAdvancedDialogTask(this.owner));
        } else if (keyCode == KeyEvent.VK_F9) {
            int fontSize = this.owner.textArea.getFont().getSize();
            // The floor is 12: a 12-point font stays as it is, while 16 becomes 15 and the new
            // size is printed to standard output.
            if (fontSize > 12) {
                this.owner.textArea.setFont(this.owner.textArea.getFont().deriveFont((float) (fontSize - 1)));
                System.out.println(new StringBuilder("content-font-size=").append(this.owner.textArea.getFont().getSize()).toString());
            }
            ke.consume();
        } else if (keyCode == KeyEvent.VK_F10) {
            int fontSize = this.owner.textArea.getFont().getSize();
            // The ceiling is 32, so 31 becomes 32 and 32 stays put.
            if (fontSize < 32) {
                this.owner.textArea.setFont(this.owner.textArea.getFont().deriveFont((float) (fontSize + 1)));
                System.out.println(new StringBuilder("content-font-size=").append(this.owner.textArea.getFont().getSize()).toString());
            }
            ke.consume();
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            // Escape is not consumed; once focus moves to the timeline, EditorFocusListener makes
            // this area non-focusable.
            TimelinePanel2.getInstance().requestFocus();
        }
    }
}
