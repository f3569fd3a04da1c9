package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SetGroup5Listener implements ItemListener {

	private SubtitleStyleMenu owner;

	SetGroup5Listener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	public final void itemStateChanged(ItemEvent e) {
		// Group 5 is set on any state change, including deselection.
		owner.currentSubtitle.group = 5;
	}
}
