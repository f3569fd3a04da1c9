/*
 * Scrolls the timeline view so the playhead sits 100 pixels in from the left edge; queued when ]
 * moves the playhead off screen.
 */
package subtitle.ui;

final class ScrollToNextTask implements Runnable {

    private TimelineKeyListener handler;

    ScrollToNextTask(TimelineKeyListener handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().setValue(this.handler.timeline.playheadX - 100);
    }

}
