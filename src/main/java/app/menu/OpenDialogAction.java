/*
 * Defers opening the time adjustment dialog to the Swing event queue through OpenDialogRunnable.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class OpenDialogAction implements ActionListener {

	/**
	 * Package-private so that OpenDialogRunnable can reach the menu's current subtitle.
	 */
	SubtitleStyleMenu owner;

	OpenDialogAction(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(new OpenDialogRunnable(this));
	}

}
