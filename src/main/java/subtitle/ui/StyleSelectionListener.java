/*
 * Copies the style list's selected value into StylePanel.selectedStyleName.
 */
package subtitle.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class StyleSelectionListener implements ListSelectionListener {
   private StylePanel owner;

   StyleSelectionListener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void valueChanged(ListSelectionEvent event) {
      // Clearing the model leaves no selection, and returning here keeps the old name so
      // refreshStyleList2 can reselect it.
      if(this.owner.styleList.getSelectedValue() == null) {
         return;
      }
      this.owner.selectedStyleName = this.owner.styleList.getSelectedValue().toString();
   }
}
