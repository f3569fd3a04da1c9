package subtitle.ui;

/**
 * Queued by Alt+Shift+F1. Each run builds and shows a new MainFrame (the developer test dialog); the listener argument is
 * not kept.
 */
final class OpenDialogTask implements Runnable {
    OpenDialogTask(TimelineKeyListener listener) {

    }

    @Override
    public final void run() {
        (new MainFrame()).setVisible(true);
    }

}
