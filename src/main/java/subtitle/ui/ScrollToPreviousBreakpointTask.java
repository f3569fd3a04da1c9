/*
 * Queued with invokeLater by PreviousBreakpointListener. It puts the current time 100 pixels from
 * the left edge; a pixel below 100 gives a negative value, which the scroll bar clamps.
 */
package subtitle.ui;

import ffmpeg.FfmpegLocator;
import subtitle2.TimelineManager;

final class ScrollToPreviousBreakpointTask implements Runnable {
    ScrollToPreviousBreakpointTask(PreviousBreakpointListener listener) {
    }

    @Override
    public final void run() {
        TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().setValue(
                FfmpegLocator.timeToPixel(TimelineManager
                        .getInstance().getCurrentTime()) - 100);
    }
}
