package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ShowDialogAction implements ActionListener {

	ShowDialogAction(MainMenuBar menuBar) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The project notes dialog is created later on the event dispatch thread.
		SwingUtilities.invokeLater(new ShowDialogRunnable(this));
	}
}
