/*
 * Sets the owning menu's current subtitle style to green (00FF00) on any item state change,
 * deselection as well as selection.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class GreenColorListener implements ItemListener {
	private SubtitleStyleMenu owner;
	
    GreenColorListener(SubtitleStyleMenu styleMenu) {
		this.owner = styleMenu;
	}
	
	@Override
    public final void itemStateChanged(ItemEvent e) {
		this.owner.currentSubtitle.getStyle().setColorEnabled(true);
		this.owner.currentSubtitle.getStyle().setColor("00FF00");
    }
}
