/*
 * Keeps the panel's character and line count labels in step with the text area by recomputing both
 * after every insertion or removal.
 */
package subtitle.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class TextCountDocumentListener implements DocumentListener {

    private TextEditorPanel owner;

    TextCountDocumentListener(TextEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void removeUpdate(DocumentEvent event) {
        this.updateCounts();
    }

    @Override
    public final void insertUpdate(DocumentEvent event) {
        this.updateCounts();
    }

    /**
     * Attribute changes leave the text as it is, so the counts are not recomputed.
     */
    @Override
    public final void changedUpdate(DocumentEvent event) {
    }

    /**
     * Example: the text "ab\ncd" has length 5 and 2 lines, giving 5 - 2 + 1 = 4; empty text gives
     * 0 - 1 + 1 = 0.
     */
    private void updateCounts() {
        // line breaks are not counted as characters
        this.owner.charCountLabel.setText("字数：" + (this.owner.textArea.getDocument().getLength() - this.owner.textArea.getLineCount() + 1));
        this.owner.lineCountLabel.setText("行数：" + this.owner.textArea.getLineCount());
    }

}
