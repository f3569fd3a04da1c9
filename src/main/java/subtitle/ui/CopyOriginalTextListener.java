/*
 * Copies the dialog's original text into its translation field on a mouse click.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CopyOriginalTextListener extends MouseAdapter {
    /** 翻译对话框实例 */
    private TransHelperDialog dialog;

    /**
     * 构造函数
     * @param dialog 翻译对话框实例
     */
    CopyOriginalTextListener(TransHelperDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // This overwrites whatever the translation field held, and an empty original leaves the
        // translation field empty.
        this.dialog.translationField.setText(this.dialog.originalField.getText());
    }
}
