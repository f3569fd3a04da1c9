/*
 * On every caret update, copies the preview field's text into the settings as the effect label and
 * asks the dialog to queue a preview repaint.
 */
package app.export;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * 预览文本变更，通知重绘
 */
final class PreviewTextListener implements CaretListener {
    private XmlExportDialog dialog;

    PreviewTextListener(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void caretUpdate(CaretEvent event) {
        ExportSettings.getInstance().setEffectLabel(this.dialog.previewTextField.getText());

        this.dialog.onStyleChanged();
    }
}
