package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * Copies followTailCheck's state into the followTail render setting, which moves the playhead to
 * the end of each new block.
 */
final class FollowTailToggleListener implements ItemListener {
	private SubtitleSettingsPanel owner;

	FollowTailToggleListener(SubtitleSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent event) {
		RenderSettings.getInstance().setFollowTail(this.owner.followTailCheck.isSelected());
	}
}
