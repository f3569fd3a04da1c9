/*
 * Keeps the underline flag of the current subtitle's style equal to the state of the menu's
 * underline check item whenever that item changes.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class UnderlineListener implements ItemListener {

	private SubtitleStyleMenu owner;

	UnderlineListener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		if (owner.underlineItem.getState()) {
			owner.currentSubtitle.getStyle().setUnderline(true);
		} else {
			owner.currentSubtitle.getStyle().setUnderline(false);
		}
	}
}
