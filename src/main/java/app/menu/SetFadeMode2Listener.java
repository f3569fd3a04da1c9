package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SetFadeMode2Listener implements ItemListener {

	private SubtitleStyleMenu owner;

	SetFadeMode2Listener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Fade mode 2 is set on any state change, including deselection.
		owner.currentSubtitle.getStyle().setFadeMode(2);
	}
}
