package subtitle.ui;

/**
 * Queued by F4. Each run builds and shows a new ProjectNotesDialog; the listener argument is not kept.
 */
final class OpenProjectNotesTask implements Runnable {

    OpenProjectNotesTask(TimelineKeyListener listener) {
    }

    @Override
    public final void run() {
        (new ProjectNotesDialog()).setVisible(true);
    }

}
