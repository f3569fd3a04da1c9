package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CopyOriginalTextListener extends MouseAdapter {
    /** 翻译对话框实例 */
    private TransHelperDialog mainFrame;

    /**
     * 构造函数
     * @param frame 翻译对话框实例
     */
    CopyOriginalTextListener(TransHelperDialog frame) {
        this.mainFrame = frame;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // Overwrites whatever is already in the translation field, without asking first.
        this.mainFrame.translationField.setText(this.mainFrame.originalField.getText());
    }
}
