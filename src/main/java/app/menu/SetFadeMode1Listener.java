package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SetFadeMode1Listener implements ItemListener {

	private SubtitleStyleMenu owner;

	SetFadeMode1Listener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Fade mode 1 is set on any state change, including deselection.
		owner.currentSubtitle.getStyle().setFadeMode(1);
	}
}
