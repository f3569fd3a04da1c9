/*
 * Handles a menu click by queueing an EditPngTextTask with invokeLater, so the PNG editor opens on
 * the Swing event thread.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class EditPngTextAction implements ActionListener {
	EditPngTextAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev)
	{
		javax.swing.SwingUtilities.invokeLater(new EditPngTextTask(this));
	}
}
