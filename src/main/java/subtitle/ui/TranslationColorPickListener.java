/*
 * Lets the user pick a new text color for the dialog's translation field through the bric color
 * picker, opened on a click.
 */
package subtitle.ui;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

final class TranslationColorPickListener extends MouseAdapter {
    /** 翻译对话框实例 */
    private TransHelperDialog dialog;

    /**
     * 构造函数
     * @param dialog 翻译对话框实例
     */
    TranslationColorPickListener(TransHelperDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        Color color;
        // The picker starts from the translation field's current foreground and uses the default
        // locale, with the dialog as its parent. A null result keeps the existing color.
        if ((color = com.bric.colorpicker.ColorPickerDialog.showDialog(this.dialog, "选取译文颜色", this.dialog.translationField.getForeground(), false, Locale.getDefault())) != null) {
            this.dialog.translationField.setForeground(color);
        }
    }
}
