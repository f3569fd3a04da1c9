/*
 * Queued with invokeLater by NextBreakpointListener. It sets the timeline's horizontal scroll so
 * the current time sits 100 pixels from the left edge.
 */
package subtitle.ui;

import ffmpeg.FfmpegLocator;
import subtitle2.TimelineManager;

final class ScrollToNextBreakpointTask implements Runnable {
    ScrollToNextBreakpointTask(NextBreakpointListener listener) {
    }

    @Override
    public final void run() {
        TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().setValue(
                FfmpegLocator.timeToPixel(TimelineManager
                        .getInstance().getCurrentTime()) - 100);
    }
}
