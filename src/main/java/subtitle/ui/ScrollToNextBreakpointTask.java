package subtitle.ui;

import app.media.FfmpegLocator;
import subtitle2.TimelineManager;

final class ScrollToNextBreakpointTask implements Runnable {
    ScrollToNextBreakpointTask(NextBreakpointListener listener) {
    }

    @Override
    public final void run() {
        TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().setValue(
                FfmpegLocator.timeToX(TimelineManager
                        .getInstance().getCurrentTime()) - 100);
    }
}
