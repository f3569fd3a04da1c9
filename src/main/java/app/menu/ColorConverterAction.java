/*
 * Answers a menu click by queueing a ColorConverterTask with invokeLater, so the converter dialog
 * opens on the Swing event thread.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ColorConverterAction implements ActionListener {
	ColorConverterAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		SwingUtilities.invokeLater(new ColorConverterTask(this));
	}
}
