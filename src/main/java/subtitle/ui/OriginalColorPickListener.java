package subtitle.ui;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

final class OriginalColorPickListener extends MouseAdapter {
    /** 翻译对话框实例 */
    private TransHelperDialog mainFrame;

    /**
     * 构造函数
     * @param frame 翻译对话框实例
     */
    OriginalColorPickListener(TransHelperDialog frame) {
        this.mainFrame = frame;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        Color color;
        // The picker opens on the field's current foreground color. A null result leaves that
        // color unchanged.
        if ((color = com.bric.colorpicker.ColorPickerDialog.showDialog(this.mainFrame, "选取原文颜色", this.mainFrame.originalField.getForeground(), false, Locale.getDefault())) != null) {
            this.mainFrame.originalField.setForeground(color);
        }
    }
}
