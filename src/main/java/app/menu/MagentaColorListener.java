/*
 * Sets the owning menu's current subtitle style to magenta (FF00FF) on any item state change,
 * deselection as well as selection.
 */
package app.menu;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class MagentaColorListener implements ItemListener {
	private SubtitleStyleMenu owner;
	
    MagentaColorListener(SubtitleStyleMenu styleMenu) {
		this.owner = styleMenu;
	}
	
	@Override
    public final void itemStateChanged(ItemEvent e) {
		this.owner.currentSubtitle.getStyle().setColorEnabled(true);
		this.owner.currentSubtitle.getStyle().setColor("FF00FF");
    }
}
