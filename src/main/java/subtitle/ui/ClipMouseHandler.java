package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.daltanix.main.ToolSettings;

import app.menu.SubtitleStyleMenu;
import subtitle2.TimelineManager;

/**
 * Mouse buttons on a block: a left press selects it (Ctrl/Cmd adds or removes it from the
 * selection) and starts a move or trim, a right click shows the block menu. With tool 10 the
 * pressed block is dropped on the block under the release and bound to it.
 */
final class ClipMouseHandler implements MouseListener {

   private SubtitleBlock block;

   ClipMouseHandler(SubtitleBlock block) {
      this.block = block;
   }

   @Override
   public final void mouseClicked(MouseEvent e) {
      if (e.getButton() == MouseEvent.BUTTON3) {
         // The block menu is built once and shared by every block.
         if (SubtitleBlock.popupMenu == null) {
            SubtitleBlock.popupMenu = new SubtitleStyleMenu();
         }

         SubtitleBlock.popupMenu.show(this.block, e.getX(), e.getY());
      }
   }

   @Override
   public final void mousePressed(MouseEvent e) {
      if (e.getButton() != MouseEvent.BUTTON1) {
         return;
      }

      TimelinePanel2 timeline = TimelinePanel2.getInstance();
      if (e.isControlDown() || e.isMetaDown()) {
         if (timeline.selectedItems.contains(this.block)) {
            timeline.selectedItems.remove(this.block);
            this.block.setMarked(false);
         } else {
            timeline.selectedItems.add(this.block);
            this.block.setMarked(true);
         }
      } else if (!timeline.selectedItems.contains(this.block)) {
         timeline.selectItem(this.block);
      }

      TimelineManager.getInstance().dragged = this.block;
      this.block.linkNeighbors();
      this.block.dragOffset = e.getX();
      this.block.dragStart = this.block.getX();
      // While the button is down the block's span is highlighted on the timeline.
      this.block.linked = true;
      this.block.updateSliderBounds();
      timeline.requestFocusInWindow();
      timeline.repaintTimeline(false);
   }

   @Override
   public final void mouseReleased(MouseEvent e) {
      if (e.getButton() == MouseEvent.BUTTON1 && ToolSettings.getInstance().getTool() == 10) {
         TimelineManager.getInstance().attachDraggedBlock();
         TimelinePanel2.getInstance().repaintTimeline(false);
      }

      // An end dragged out of the block loses its handle once the button is up.
      if (!this.block.contains(e.getPoint())) {
         this.block.leftHandleHot = false;
         this.block.rightHandleHot = false;
      }

      if (this.block.linked) {
         this.block.linked = false;
         this.block.updateSliderBounds();
      }

      if (this.block.dirty) {
         this.block.dirty = false;
         this.block.linkNeighbors();
      }

      this.block.repaint();
   }

   @Override
   public final void mouseEntered(MouseEvent e) {
      this.block.linkNeighbors();
      // Tools 10 and 11 outline the block under the mouse.
      int tool = ToolSettings.getInstance().getTool();
      this.block.highlightMode = tool == 10 || tool == 11;
      if (tool == 10) {
         TimelineManager.getInstance().dropTarget = this.block;
      }
      this.block.repaint();
   }

   @Override
   public final void mouseExited(MouseEvent e) {
      this.block.highlightMode = false;
      if (TimelineManager.getInstance().dropTarget == this.block) {
         TimelineManager.getInstance().dropTarget = null;
      }
      // While the button is down a trimmed end keeps its handle, so dragging it outward stretches
      // the block.
      if ((e.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) == 0) {
         this.block.leftHandleHot = false;
         this.block.rightHandleHot = false;
      }
      this.block.repaint();
   }
}
