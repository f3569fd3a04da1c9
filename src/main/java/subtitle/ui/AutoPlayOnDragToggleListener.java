package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * Copies autoPlayOnDragCheck's state into the autoPlayOnDrag render setting whenever the box is
 * checked or unchecked.
 */
final class AutoPlayOnDragToggleListener implements ItemListener {
   private SubtitleSettingsPanel owner;

   AutoPlayOnDragToggleListener(SubtitleSettingsPanel owner) {
      this.owner = owner;
   }

   @Override
   public final void itemStateChanged(ItemEvent event) {
      RenderSettings.getInstance().setAutoPlayOnDrag(this.owner.autoPlayOnDragCheck.isSelected());
   }
}
