/*
 * Click handler that works only while playback is stopped. It moves the current time to the next
 * neighbouring time that TimelineManager finds. If that point is outside the visible part of the
 * timeline, it scrolls the view there afterwards.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ffmpeg.FfmpegLocator;
import org.daltanix.main.PlayerState;
import subtitle2.TimelineManager;

/**
 * 向后跳转断点
 */
final class NextBreakpointListener extends MouseAdapter {
    NextBreakpointListener(SubtitleToolbar subtitleToolbar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (!PlayerState.getInstance().isPlaying()) {
            long afterTime = TimelineManager.getInstance().findAdjacentTime(TimelineManager.getInstance().getCurrentTime(), 1);
            // -1 means no such time was found, so the click then does nothing.
            if (afterTime != -1) {
                TimelineManager.getInstance().setCurrentTime(afterTime);

                // 如果播放位置超出范围,则重新定位
                if (FfmpegLocator.timeToPixel(afterTime) < TimelinePanel2.getInstance()
                        .getScrollPane().getHorizontalScrollBar().getValue()
                        || FfmpegLocator.timeToPixel(afterTime) > TimelinePanel2.getInstance()
                        .getScrollPane().getHorizontalScrollBar().getValue() + TimelinePanel2.getInstance()
                        .getScrollPane().getWidth()) {
                    // Example: scroll value 1000 and width 800 show pixels 1000 to 1800. A target
                    // at pixel 2100 queues a task that sets the value to 2000.
                    SwingUtilities.invokeLater(new ScrollToNextBreakpointTask(NextBreakpointListener.this));
                }
            }
        }
    }
}
