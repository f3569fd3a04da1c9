/*
 * Defers the scroll speed prompt to the Swing event queue through ScrollSpeedRunnable.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ScrollSpeedAction implements ActionListener {

	/**
	 * Package-private so that the runnable can use the menu's parent as the owner of the input
	 * dialog.
	 */
	SubtitleBlockPopupMenu menu;

	ScrollSpeedAction(SubtitleBlockPopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(new ScrollSpeedRunnable(this));
	}

}
