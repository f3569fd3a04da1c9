/*
 * Queues a SpecialCharsTask with invokeLater, so the special-characters dialog is built on the
 * Swing event thread after the click handler returns.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class SpecialCharsAction implements ActionListener {
	SpecialCharsAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev)
	{
		javax.swing.SwingUtilities.invokeLater(new SpecialCharsTask(this));
	}

}
