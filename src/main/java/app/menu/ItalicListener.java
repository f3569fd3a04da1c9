/*
 * Keeps the italic flag of the current subtitle's style equal to the state of the menu's italic
 * check item whenever that item changes.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItalicListener implements ItemListener {

	private SubtitleStyleMenu owner;

	ItalicListener(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		if (owner.italicItem.getState()) {
			owner.currentSubtitle.getStyle().setItalic(true);
		} else {
			owner.currentSubtitle.getStyle().setItalic(false);
		}
	}
}
