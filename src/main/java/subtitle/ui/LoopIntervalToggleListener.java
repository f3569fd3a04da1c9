package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * Copies loopIntervalCheck's state into the loopInterval render setting whenever the box is
 * checked or unchecked.
 */
final class LoopIntervalToggleListener implements ItemListener {
   private SubtitleSettingsPanel owner;

   LoopIntervalToggleListener(SubtitleSettingsPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(ItemEvent event) {
      RenderSettings.getInstance().setLoopInterval(this.owner.loopIntervalCheck.isSelected());
   }
}
