/*
 * Switches MainPanel's tab when the bottom tab bar is clicked, and hides the hover tooltip when
 * the mouse leaves the panel.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TabMouseListener extends MouseAdapter {
   private MainPanel owner;

   TabMouseListener(MainPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseExited(MouseEvent event) {
      this.owner.hovered = false;
      this.owner.repaint();
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      if(event.getY() > this.owner.getHeight() - this.owner.tabBarHeight) {
         // Focus moves to TimelinePanel2's instance on every tab-bar click, before the switch.
         TimelinePanel2.getInstance().requestFocus();
         int tab;
         // Same tab arithmetic as TabHoverListener, so the clicked tab matches the one shown in
         // the tooltip.
         if((tab = event.getX() / (this.owner.getWidth() / this.owner.tabCount) + 1) > this.owner.tabCount) {
            tab = this.owner.tabCount;
         }

         this.owner.switchTab(tab);
      }

   }
}
