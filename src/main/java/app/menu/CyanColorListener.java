/*
 * Sets the owning menu's current subtitle style to cyan (00FFFF) on any item state change,
 * deselection as well as selection.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CyanColorListener implements ItemListener {
	private SubtitleStyleMenu owner;
	
    CyanColorListener(SubtitleStyleMenu styleMenu) {
		this.owner = styleMenu;
	}
	
	@Override
    public final void itemStateChanged(ItemEvent e) {
		this.owner.currentSubtitle.getStyle().setColorEnabled(true);
		this.owner.currentSubtitle.getStyle().setColor("00FFFF");
    }
}
