/*
 * Defers opening the subtitle dialog to the Swing event thread by queueing an
 * OpenSubtitleDialogTask with invokeLater.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class OpenSubtitleDialogAction implements ActionListener {
	OpenSubtitleDialogAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev)
	{
		javax.swing.SwingUtilities.invokeLater(new OpenSubtitleDialogTask(this));
	}
}
