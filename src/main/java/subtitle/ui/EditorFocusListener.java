/*
 * When the text area loses focus it is made non-focusable, so focus traversal skips it until a
 * click makes it focusable again.
 */
package subtitle.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class EditorFocusListener extends FocusAdapter {
    private SubtitleEditorPanel owner;

    EditorFocusListener(SubtitleEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void focusLost(FocusEvent fe) {
        this.owner.textArea.setFocusable(false);
    }
}
