/*
 * Forwards each click on the edit button to StylePanel.editStyle, which opens the editor later on
 * the event thread.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EditStyleMouseListener extends MouseAdapter {
   private StylePanel owner;

   EditStyleMouseListener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      this.owner.editStyle();
   }
}
