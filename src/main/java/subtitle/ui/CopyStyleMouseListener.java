/*
 * Forwards each click on the copy button to StylePanel.copyStyle, which does the copying and the
 * duplicate-name check.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CopyStyleMouseListener extends MouseAdapter {
   private StylePanel owner;

   CopyStyleMouseListener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      this.owner.copyStyle();
   }
}
