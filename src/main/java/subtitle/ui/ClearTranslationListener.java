/*
 * Empties the translation dialog's translation field when the component this listener is attached
 * to is clicked.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClearTranslationListener extends MouseAdapter {
    /** 翻译对话框实例 */
    private TransHelperDialog dialog;

    /**
     * 构造函数
     * @param dialog 翻译对话框实例
     */
    ClearTranslationListener(TransHelperDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // The event is not examined, so a click with any button or click count clears the field.
        this.dialog.translationField.setText("");
    }
}
