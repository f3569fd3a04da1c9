/*
 * Stores the screenshot checkbox state in the dialog's ready flag, then calls onStyleChanged so
 * the dialog reacts to it.
 */
package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ScreenshotItemListener implements ItemListener {
    private XmlExportDialog dialog;

    ScreenshotItemListener(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // 显示或隐藏视频截图
        dialog.ready = dialog.screenshotBox.isSelected();
        dialog.onStyleChanged();
    }
}
