package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SetGroup6Listener implements ItemListener {

	private SubtitleStyleMenu owner;

	SetGroup6Listener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	public final void itemStateChanged(ItemEvent e) {
		// Group 6 is set on any state change, including deselection.
		owner.currentSubtitle.group = 6;
	}
}
