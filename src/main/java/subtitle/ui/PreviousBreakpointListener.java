/*
 * Click handler that works only while playback is stopped. It moves the current time to the
 * previous neighbouring time that TimelineManager finds. If that point is outside the visible part
 * of the timeline, it scrolls the view there afterwards.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ffmpeg.FfmpegLocator;
import org.daltanix.main.PlayerState;
import subtitle2.TimelineManager;

/**
 * 向前跳转断点
 */
final class PreviousBreakpointListener extends MouseAdapter {
    PreviousBreakpointListener(SubtitleToolbar subtitleToolbar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (!PlayerState.getInstance().isPlaying()) {
            long beforeTime = TimelineManager.getInstance().findAdjacentTime(TimelineManager.getInstance().getCurrentTime(), -1);
            // -1 means no earlier time was found, so the click then does nothing.
            if (beforeTime != -1) {
                TimelineManager.getInstance().setCurrentTime(beforeTime);

                // 如果播放位置超出范围,则重新定位
                if (FfmpegLocator.timeToPixel(beforeTime) < TimelinePanel2.getInstance()
                        .getScrollPane().getHorizontalScrollBar().getValue()
                        || FfmpegLocator.timeToPixel(beforeTime) > TimelinePanel2.getInstance()
                        .getScrollPane().getHorizontalScrollBar().getValue() + TimelinePanel2.getInstance()
                        .getScrollPane().getWidth()) {
                    // Example: scroll value 1000 with a target at pixel 700 lies left of the view.
                    // The queued task sets the value to 600.
                    SwingUtilities.invokeLater(new ScrollToPreviousBreakpointTask(PreviousBreakpointListener.this));
                }
            }
        }
    }
}
