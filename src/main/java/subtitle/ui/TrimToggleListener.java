package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * Copies autoLinkAttributeCheck's state into the autoLinkAttribute render setting whenever the box is
 * checked or unchecked.
 */
final class TrimToggleListener implements ItemListener {
   private SubtitleSettingsPanel owner;

   TrimToggleListener(SubtitleSettingsPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(ItemEvent event) {
      RenderSettings.getInstance().setAutoLinkAttribute(this.owner.autoLinkAttributeCheck.isSelected());
   }
}
