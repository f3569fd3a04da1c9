/*
 * Fetches a snapshot from the shared player on its own thread, stores it in the dialog's snapshot
 * field, then calls the dialog's onStyleChanged.
 */
package app.export;

import org.daltanix.main.PlayerState;

final class SnapshotThread extends Thread {
    private XmlExportDialog dialog;
    
    SnapshotThread(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.snapshot = PlayerState.getInstance().getPlayer().getMediaPlayer().getSnapshot();
        dialog.onStyleChanged();
    }
}
