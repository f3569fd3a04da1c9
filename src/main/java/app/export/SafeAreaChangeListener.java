package app.export;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SafeAreaChangeListener implements ChangeListener {
    private XmlExportDialog dialog;

    SafeAreaChangeListener(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        // PreviewPanel reads safeAreaBox itself, so a repaint is enough.
        dialog.onStyleChanged();
    }
}
