/*
 * Keeps the bold flag of the current subtitle's style equal to the state of the menu's bold check
 * item each time that item changes.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class BoldListener implements ItemListener {

	private SubtitleStyleMenu owner;

	BoldListener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		if (owner.boldItem.getState())
			owner.currentSubtitle.getStyle().setBold(true);
		else
			owner.currentSubtitle.getStyle().setBold(false);
	}

}
