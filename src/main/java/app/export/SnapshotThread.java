package app.export;

import org.daltanix.main.PlayerState;

/**
 * Takes a snapshot of the current player frame on its own thread, then calls onStyleChanged.
 */
final class SnapshotThread extends Thread {
    private XmlExportDialog model;
    
    SnapshotThread(XmlExportDialog model) {
        this.model = model;
    }

    @Override
    public final void run() {
        model.snapshot = PlayerState.getInstance().getPlayer().getMediaPlayer().getSnapshot();
        model.onStyleChanged();
    }
}
