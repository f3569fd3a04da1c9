package subtitle.ui;

/**
 * Queued by Alt+Shift+F1. Each run builds and shows a new AdvancedDialog; the listener argument is
 * not kept.
 */
final class OpenDialogTask implements Runnable {
    OpenDialogTask(TimelineKeyListener listener) {

    }

    @Override
    public final void run() {
        (new AdvancedDialog()).setVisible(true);
    }

}
