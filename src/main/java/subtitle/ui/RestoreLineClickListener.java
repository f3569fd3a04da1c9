/*
 * A click pops the most recently removed line off removedLines and inserts it, with a newline, at
 * the top of the text.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RestoreLineClickListener extends MouseAdapter {
    private SubtitleEditorPanel owner;

    RestoreLineClickListener(SubtitleEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent me) {
        // Nothing happens when the list is empty. For example, after "a" and then "b" are taken,
        // two clicks insert "b" and then "a" above it, restoring the order a, b.
        if (this.owner.removedLines.size() > 0) {
            this.owner.textArea.insert(new StringBuilder(String.valueOf((String) this.owner.removedLines.get(this.owner.removedLines.size() - 1))).append("\n").toString(), 0);
            this.owner.removedLines.remove(this.owner.removedLines.size() - 1);
        }
    }
}
