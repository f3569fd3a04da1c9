package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ResetColorListener implements ItemListener {

	private SubtitleStyleMenu owner;

	ResetColorListener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Runs on every state change; auto color is switched off before white is set.
		owner.currentSubtitle.getStyle().setAutoColor(false);
		owner.currentSubtitle.getStyle().setColor("FFFFFF");
	}

}
