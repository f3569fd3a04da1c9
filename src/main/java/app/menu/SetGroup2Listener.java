/*
 * Sets the current subtitle's group to 2 on every item state change, whether the item is selected
 * or deselected.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SetGroup2Listener implements ItemListener {

	private SubtitleStyleMenu owner;

	SetGroup2Listener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	public final void itemStateChanged(ItemEvent e) {
		owner.currentSubtitle.group = 2;
	}
}
