package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SetFadeMode0Listener implements ItemListener {

	private SubtitleStyleMenu owner;

	SetFadeMode0Listener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Fade mode 0 is set on any state change, including deselection.
		owner.currentSubtitle.getStyle().setFadeMode(0);
	}
}
