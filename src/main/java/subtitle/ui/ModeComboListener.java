/*
 * Writes the render setting's ASS type when the subtitle mode combo box changes its selection.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

final class ModeComboListener implements ItemListener {
   private StylePanel owner;

   ModeComboListener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(ItemEvent event) {
      // The DESELECTED event for the old item is skipped, so each change writes the setting once.
      if(event.getStateChange() == ItemEvent.SELECTED) {
         // Index 0, 1 and 2 map to "A", "B" and "C", the prefixes of the option labels; any other
         // index, such as -1, writes nothing.
         switch(this.owner.modeComboBox.getSelectedIndex()) {
         case 0:
            RenderSettings.getInstance().setAssType("A");
            break;
         case 1:
            RenderSettings.getInstance().setAssType("B");
            break;
         case 2:
            RenderSettings.getInstance().setAssType("C");
         }

         System.out.println(this.owner.modeComboBox.getSelectedIndex());
      }

   }
}
