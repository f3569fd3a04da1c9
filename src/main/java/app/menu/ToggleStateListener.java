package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleStateListener implements ItemListener {

	private SubtitleStyleMenu owner;

	ToggleStateListener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Bold follows the checkbox state, not the event type, so it mirrors the menu item.
		if (owner.boldItem.getState())
			owner.currentSubtitle.getStyle().setBold(true);
		else
			owner.currentSubtitle.getStyle().setBold(false);
	}

}
