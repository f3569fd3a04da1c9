/*
 * Tracks mouse movement over MainPanel to set its hovered flag and hoverTab, repainting only when
 * either value changes.
 */
package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

final class TabHoverListener implements MouseMotionListener {
   private MainPanel owner;

   TabHoverListener(MainPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseMoved(MouseEvent event) {
      if(event.getY() > this.owner.getHeight() - this.owner.tabBarHeight) {
         if(!this.owner.hovered) {
            this.owner.hovered = true;
            this.owner.repaint();
         }

         int tab;
         // The tab number is x divided by the integer tab width, plus one; at width 402 the tab
         // width is 100, so x 401 gives 5, clamped to 4.
         if((tab = event.getX() / (this.owner.getWidth() / this.owner.tabCount) + 1) > this.owner.tabCount) {
            tab = this.owner.tabCount;
         }

         if(tab != this.owner.hoverTab) {
            this.owner.hoverTab = tab;
            this.owner.repaint();
         }

      } else {
         if(this.owner.hovered) {
            this.owner.hovered = false;
            this.owner.repaint();
         }

      }
   }

   @Override
   public final void mouseDragged(MouseEvent event) {}
}
