package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * Copies autoScrollBackCheck's state into the autoScrollBack render setting whenever the box is
 * checked or unchecked.
 */
final class ShowToggleListener implements ItemListener {
   private SubtitleSettingsPanel owner;

   ShowToggleListener(SubtitleSettingsPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(ItemEvent event) {
      RenderSettings.getInstance().setAutoScrollBack(this.owner.autoScrollBackCheck.isSelected());
   }
}
