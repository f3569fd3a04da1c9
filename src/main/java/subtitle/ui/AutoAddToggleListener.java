package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * Copies autoAddCheckBox's state into the assAutoFade render setting on both check and uncheck.
 */
final class AutoAddToggleListener implements ItemListener {
   private StylePanel owner;

   AutoAddToggleListener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(ItemEvent event) {
      RenderSettings.getInstance().setAssAutoFade(this.owner.autoAddCheckBox.isSelected());
   }
}
