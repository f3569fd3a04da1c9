/*
 * Forwards each click on the rename button to StylePanel.renameStyle, which prompts for and
 * applies the new name.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RenameStyleMouseListener extends MouseAdapter {
   private StylePanel owner;

   RenameStyleMouseListener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      this.owner.renameStyle();
   }
}
