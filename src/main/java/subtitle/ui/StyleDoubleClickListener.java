/*
 * Opens the style editor for the selected style when the list gets a click whose count is exactly
 * 2.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class StyleDoubleClickListener extends MouseAdapter {
   private StylePanel owner;

   StyleDoubleClickListener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      if(event.getClickCount() == 2) {
         this.owner.editStyle();
      }

   }
}
