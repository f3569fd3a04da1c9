package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * Copies loopSelectedCheck's state into the loopSelected render setting whenever the box is
 * checked or unchecked.
 */
final class LoopSelectedToggleListener implements ItemListener {
   private SubtitleSettingsPanel owner;

   LoopSelectedToggleListener(SubtitleSettingsPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(ItemEvent event) {
      RenderSettings.getInstance().setLoopSelected(this.owner.loopSelectedCheck.isSelected());
   }
}
