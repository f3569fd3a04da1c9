package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * Copies preventOverlapCheck's state into the preventOverlap render setting whenever the box is
 * checked or unchecked.
 */
final class PreventOverlapToggleListener implements ItemListener {
   private SubtitleSettingsPanel owner;

   PreventOverlapToggleListener(SubtitleSettingsPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(ItemEvent event) {
      RenderSettings.getInstance().setPreventOverlap(this.owner.preventOverlapCheck.isSelected());
   }
}
