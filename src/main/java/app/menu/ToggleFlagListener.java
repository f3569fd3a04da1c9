package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleFlagListener implements ItemListener {

	private SubtitleStyleMenu owner;

	ToggleFlagListener(SubtitleStyleMenu m) {
		this.owner = m;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Italic follows the checkbox state, not the event type, so it stays in step.
		if (owner.italicItem.getState()) {
			owner.currentSubtitle.getStyle().setItalic(true);
		} else {
			owner.currentSubtitle.getStyle().setItalic(false);
		}
	}
}
