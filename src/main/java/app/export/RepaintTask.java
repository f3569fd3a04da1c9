/*
 * Repaints the dialog's preview view; the dialog queues it on the Swing event thread.
 */
package app.export;

/**
 * 刷新预览区
 */
final class RepaintTask implements Runnable {
    private XmlExportDialog dialog;

    RepaintTask(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.previewView.repaint();
    }
}
