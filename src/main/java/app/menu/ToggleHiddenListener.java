package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Flips the hidden (highlighted) state of the menu's current subtitle, then repaints it so the change shows at
 * once.
 */
final class ToggleHiddenListener implements ActionListener {
	private SubtitleStyleMenu owner;

    ToggleHiddenListener(SubtitleStyleMenu styleMenu) {
		this.owner = styleMenu;
	}

	@Override
    public final void actionPerformed(ActionEvent ae) {
    	if (this.owner.currentSubtitle.isHighlighted()) {
    		this.owner.currentSubtitle.setHighlighted(false);
    	} else {
    		this.owner.currentSubtitle.setHighlighted(true);
    	}
    	this.owner.currentSubtitle.repaint();
    }
}
