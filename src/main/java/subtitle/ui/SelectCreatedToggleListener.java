package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * Copies selectCreatedCheck's state into the selectCreated render setting, which selects each new
 * block.
 */
final class SelectCreatedToggleListener implements ItemListener {
	private SubtitleSettingsPanel owner;

	SelectCreatedToggleListener(SubtitleSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		RenderSettings.getInstance().setSelectCreated(this.owner.selectCreatedCheck.isSelected());
	}
}
