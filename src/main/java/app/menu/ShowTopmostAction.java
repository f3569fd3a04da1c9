/*
 * Defers creating the subtitle block dialog to the Swing event queue through ShowTopmostRunnable.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ShowTopmostAction implements ActionListener {

	ShowTopmostAction(SubtitleBlockPopupMenu menu) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(new ShowTopmostRunnable(this));
	}

}
