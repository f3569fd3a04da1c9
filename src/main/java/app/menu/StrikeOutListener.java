/*
 * Copies the strike-out menu item's checked state onto the current subtitle's style whenever that
 * item changes, so the style always follows the item's state.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class StrikeOutListener implements ItemListener {
	private SubtitleStyleMenu owner;
	
    StrikeOutListener(SubtitleStyleMenu styleMenu) {
		this.owner = styleMenu;
	}
	
	@Override
    public final void itemStateChanged(ItemEvent e) {
    	if (this.owner.strikeOutItem.getState()) {
			this.owner.currentSubtitle.getStyle().setStrikeOut(true);
		} else {
			this.owner.currentSubtitle.getStyle().setStrikeOut(false);
		}
    }
}
