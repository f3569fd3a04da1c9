/*
 * A click on the editor makes the text area focusable again and asks for focus, undoing what
 * EditorFocusListener does when focus is lost.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EditorClickFocusListener extends MouseAdapter {
    private SubtitleEditorPanel owner;

    EditorClickFocusListener(SubtitleEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent me) {
        this.owner.textArea.setFocusable(true);
        this.owner.textArea.requestFocusInWindow();
    }
}
