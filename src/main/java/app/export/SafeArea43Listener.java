/*
 * Pushes the 4:3 checkbox state into the dialog's ProjectSize, which redraws its overlay, then has
 * the dialog refresh its preview.
 */
package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SafeArea43Listener implements ItemListener {
    private XmlExportDialog dialog;

    SafeArea43Listener(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // 4:3安全线
        dialog.projectSize.setShow43(dialog.safeArea43Box.isSelected());
        dialog.onStyleChanged();
    }
}
