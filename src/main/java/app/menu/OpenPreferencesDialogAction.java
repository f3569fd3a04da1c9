package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class OpenPreferencesDialogAction implements ActionListener {
	OpenPreferencesDialogAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		// Deferred with invokeLater so the dialog opens after this menu event.
		javax.swing.SwingUtilities.invokeLater(new OpenPreferencesDialogTask(this));
	}

}
