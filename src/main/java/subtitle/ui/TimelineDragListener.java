/*
 * Handles mouse drags on the timeline panel for two jobs at once. It stretches the selection
 * rectangle between the stored corner and the pointer. While the mouse is down and playback is
 * stopped, it also moves the playhead to the pointer and sets the current time, snapping to nearby
 * block edges and marks when snapping is on. State is shared with TimelinePanel2 through its
 * pressPoint array and its mouseDown, playheadX and playheadRaised fields, and every drag event
 * ends with a timeline repaint.
 */
package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import app.settings.RenderSettings;
import org.daltanix.main.PlayerState;
import org.daltanix.main.ToolSettings;
import subtitle2.TimelineManager;
import subtitle2.WidgetRegistry;
import ffmpeg.FfmpegLocator;

final class TimelineDragListener implements MouseMotionListener {

    private TimelinePanel2 timeline;

    TimelineDragListener(TimelinePanel2 timeline) {
        this.timeline = timeline;
    }

    /**
     * Moves with no button pressed are ignored.
     */
    @Override
    public final void mouseMoved(MouseEvent event) {
    }

    @Override
    public final void mouseDragged(MouseEvent event) {
        // A drag at or above getRulerHeight() is pinned to one pixel below it, so the rectangle never
        // reaches that top band.
        if (event.getY() <= RenderSettings.getInstance().getRulerHeight()) {
            this.timeline.pressPoint[2] = event.getX();
            this.timeline.pressPoint[3] = RenderSettings.getInstance().getRulerHeight() + 1;
        } else {
            this.timeline.pressPoint[2] = event.getX();
            this.timeline.pressPoint[3] = event.getY();
        }

        // A -1 in pressPoint[0] or pressPoint[2] means no rectangle is in progress; Escape in
        // TimelineKeyListener sets both to -1.
        if (this.timeline.pressPoint[0] != -1 && this.timeline.pressPoint[2] != -1) {
            // The corners are normalised so a drag in any direction gives a positive size.
            // Example: corners (200, 50) and (120, 80) give left 120, top 50, width 80, height 30.
            int left = this.timeline.pressPoint[0] > this.timeline.pressPoint[2] ? this.timeline.pressPoint[2] : this.timeline.pressPoint[0];
            int top = this.timeline.pressPoint[1] > this.timeline.pressPoint[3] ? this.timeline.pressPoint[3] : this.timeline.pressPoint[1];
            // With tool 2000 the height is passed as 0, so only the horizontal extent of the drag
            // is kept.
            if (ToolSettings.getInstance().getTool() == 2000) {
                this.timeline.updateSelection(left, top, Math.abs(this.timeline.pressPoint[2] - this.timeline.pressPoint[0]), 0);
            } else {
                this.timeline.updateSelection(left, top, Math.abs(this.timeline.pressPoint[2] - this.timeline.pressPoint[0]), Math.abs(this.timeline.pressPoint[3] - this.timeline.pressPoint[1]));
            }
        }

        // Playhead dragging is skipped during playback.
        if (this.timeline.mouseDown && !PlayerState.getInstance().isPlaying()) {
            if (event.getX() > 0) {
                // Cleared on each drag so it records only whether this event snapped.
                this.timeline.playheadRaised = false;
                SubtitleBlock block;
                int blockEnd;
                int markX;
                // snap the playhead to block edges and marks near the cursor
                if (ToolSettings.getInstance().isSnapEnabled()) {
                    // The first block edge within getSnapFactor() pixels wins. Marks are checked
                    // afterwards, so a nearby mark overrides a block snap.
                    for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); ++i) {
                        block = TimelineManager.getInstance().getBlocks().get(i);
                        // A snap to a block's left edge takes its startTime and one to its right
                        // edge takes its endTime, so the time is exact rather than derived from
                        // the pixel.
                        blockEnd = block.getX() + block.getWidth();
                        if (Math.abs(event.getX() - block.getX()) < RenderSettings.getInstance().getSnapFactor()) {
                            this.timeline.playheadX = block.getX();
                            TimelineManager.getInstance().setCurrentTime(block.startTime);
                            this.timeline.playheadRaised = true;
                            break;
                        }

                        if (Math.abs(event.getX() - blockEnd) < RenderSettings.getInstance().getSnapFactor()) {
                            this.timeline.playheadX = blockEnd;
                            TimelineManager.getInstance().setCurrentTime(block.endTime);
                            this.timeline.playheadRaised = true;
                            break;
                        }
                    }

                    for (int i = 0; i < WidgetRegistry.getInstance().getWidgets().size(); ++i) {
                        // Mark times are converted to pixels with timeToPixel for the distance
                        // test, but the exact mark time is what gets stored.
                        markX = FfmpegLocator.timeToPixel(WidgetRegistry.getInstance().getWidgets().get(i).getTime());
                        if (Math.abs(event.getX() - markX) < RenderSettings.getInstance().getSnapFactor()) {
                            this.timeline.playheadX = markX;
                            TimelineManager.getInstance().setCurrentTime(WidgetRegistry.getInstance().getWidgets().get(i).getTime());
                            this.timeline.playheadRaised = true;
                            break;
                        }
                    }
                }

                // Without a snap the time comes from the pixel as (playheadX - 1) * (timeUnit /
                // timeUnitWidth). Example: timeUnit 1000 and width 100 give 10 per pixel, so x 51
                // maps to 500 and x 1 maps to 0, matching the clamp below.
                if (!this.timeline.playheadRaised) {
                    this.timeline.playheadX = event.getX();
                    TimelineManager.getInstance().setCurrentTime((long) ((this.timeline.playheadX - 1) * (RenderSettings.getInstance().getTimeUnit() / RenderSettings.getInstance().getTimeUnitWidth())));
                }
            } else {
                // Dragging to x 0 or left of the panel pins the playhead at pixel 1 and time 0.
                this.timeline.playheadX = 1;
                TimelineManager.getInstance().setCurrentTime(0L);
            }
        }

        // Repaints after every drag, whether or not anything changed.
        this.timeline.repaintTimeline(false);
    }

}
