/*
 * Sets the owning menu's current subtitle style to yellow (FFFF00) on any item state change,
 * deselection as well as selection.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class YellowColorListener implements ItemListener {
	private SubtitleStyleMenu owner;
	
    YellowColorListener(SubtitleStyleMenu styleMenu) {
		this.owner = styleMenu;
	}
	
	@Override
    public final void itemStateChanged(ItemEvent e) {
		this.owner.currentSubtitle.getStyle().setColorEnabled(true);
		this.owner.currentSubtitle.getStyle().setColor("FFFF00");
    }
}
