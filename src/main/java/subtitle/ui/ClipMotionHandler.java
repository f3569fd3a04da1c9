package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

import org.daltanix.main.ToolSettings;

import app.resources.IconResources;
import app.settings.RenderSettings;
import ffmpeg.FfmpegLocator;

/**
 * Mouse motion on a block: hovering the 8-px ends arms the trim handles, dragging an end trims
 * the block (and the touching neighbour with it), dragging the middle moves it in time and
 * between layers. Tool 10 leaves the block in place while it is dragged onto another.
 */
final class ClipMotionHandler implements MouseMotionListener {

   private SubtitleBlock block;

   ClipMotionHandler(SubtitleBlock block) {
      this.block = block;
   }

   @Override
   public final void mouseMoved(MouseEvent e) {
      boolean left = e.getX() <= SubtitleBlock.edgeWidth;
      boolean right = !left && e.getX() >= this.block.getWidth() - SubtitleBlock.edgeWidth - 1;
      if (left != this.block.leftHandleHot || right != this.block.rightHandleHot) {
         this.block.leftHandleHot = left;
         this.block.rightHandleHot = right;
         this.block.repaint();
      }

      // An end shared with a neighbour on the same layer is trimmed together with it.
      if (left) {
         this.block.setCursor(this.block.neighbors[0] != null ? IconResources.rippleTrimCursor : IconResources.trimInCursor);
      } else if (right) {
         this.block.setCursor(this.block.neighbors[1] != null ? IconResources.rippleTrimCursor : IconResources.trimOutCursor);
      } else {
         this.block.setCursor(IconResources.adjHorizontalCursor);
      }
   }

   @Override
   public final void mouseDragged(MouseEvent e) {
      if (this.block.locked || !SwingUtilities.isLeftMouseButton(e) || ToolSettings.getInstance().getTool() == 10) {
         return;
      }

      // Pointer position on the timeline.
      int x = this.block.getX() + e.getX();
      long t = FfmpegLocator.pixelToTime(x);
      if (this.block.leftHandleHot) {
         SubtitleBlock prev = this.block.neighbors[0];
         if ((prev == null || t > prev.startTime) && this.block.setStartTime(t) && prev != null) {
            prev.setEndTime(t);
         }
      } else if (this.block.rightHandleHot) {
         SubtitleBlock next = this.block.neighbors[1];
         if ((next == null || t < next.endTime) && this.block.setEndTime(t) && next != null) {
            next.setStartTime(t);
         }
      } else {
         this.block.shiftTo(FfmpegLocator.pixelToTime(x - this.block.dragOffset));
         int y = this.block.getY() + e.getY();
         this.block.moveToLayer((y - RenderSettings.getInstance().getRulerHeight() - 1) / RenderSettings.getInstance().getTrackHeight() + 1);
      }

      this.block.dirty = true;
      TimelinePanel2.getInstance().repaintTimeline(false);
   }
}
