/*
 * Copies the export dialog's metadata checkbox state into the ExportSettings singleton on every
 * item event, selection and deselection alike.
 */
package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class MetadataItemListener implements ItemListener {
    private XmlExportDialog dialog;

    MetadataItemListener(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // 是否写入PNG元数据
        ExportSettings.getInstance().setEnabled(dialog.metadataBox.isSelected());
    }
}
