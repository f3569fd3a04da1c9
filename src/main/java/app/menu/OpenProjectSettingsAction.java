package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class OpenProjectSettingsAction implements ActionListener {
	OpenProjectSettingsAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		// Deferred so the settings dialog opens after this menu event returns.
		javax.swing.SwingUtilities.invokeLater(new OpenProjectSettingsTask(this));
	}
}
