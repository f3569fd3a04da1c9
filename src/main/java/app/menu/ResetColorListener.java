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
		// Runs on every state change; the own colour is switched off (auto) and white is set.
		owner.currentSubtitle.getStyle().setColorEnabled(false);
		owner.currentSubtitle.getStyle().setColor("FFFFFF");
	}

}
