/*
 * Applies the panel's selected style to every timeline block on click, then shows a
 * CountdownDialog message naming that style.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ApplyAllMouseListener extends MouseAdapter {
   private StylePanel owner;

   ApplyAllMouseListener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      this.owner.applyStyleToAll();
      CountdownDialog.showMessage("已将 " + this.owner.selectedStyleName + " 应用到全部字幕块");
   }
}
