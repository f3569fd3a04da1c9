/*
 * Handles a menu click by queueing an AboutTask with invokeLater, so the about dialog is built on
 * the Swing event thread.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class AboutAction implements ActionListener {
	AboutAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		javax.swing.SwingUtilities.invokeLater(new AboutTask(this));
	}

}
