/*
 * Sets the owning menu's current subtitle style to red (FF0000) on any item state change,
 * deselection as well as selection.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RedColorListener implements ItemListener {
	private SubtitleStyleMenu owner;
	
    RedColorListener(SubtitleStyleMenu styleMenu) {
		this.owner = styleMenu;
	}
	
	@Override
    public final void itemStateChanged(ItemEvent e) {
		this.owner.currentSubtitle.getStyle().setColorEnabled(true);
		this.owner.currentSubtitle.getStyle().setColor("FF0000");
    }
}
