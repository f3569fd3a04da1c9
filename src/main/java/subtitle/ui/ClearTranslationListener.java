package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClearTranslationListener extends MouseAdapter {
    /** 翻译对话框实例 */
    private TransHelperDialog mainFrame;

    /**
     * 构造函数
     * @param frame 翻译对话框实例
     */
    ClearTranslationListener(TransHelperDialog frame) {
        this.mainFrame = frame;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // Clears without confirmation. The original field and both text colors are left as they
        // are.
        this.mainFrame.translationField.setText("");
    }
}
