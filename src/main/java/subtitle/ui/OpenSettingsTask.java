package subtitle.ui;

/**
 * Queued by F4. Each run builds and shows a new AboutDialog2; the listener argument is not kept.
 */
final class OpenSettingsTask implements Runnable {

    OpenSettingsTask(TimelineKeyListener listener) {
    }

    @Override
    public final void run() {
        (new AboutDialog2()).setVisible(true);
    }

}
