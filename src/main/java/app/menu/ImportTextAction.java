/*
 * Starts a text subtitle import through the application's static import method, passing no file.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.daltanix.main.DaltaNix;

final class ImportTextAction implements ActionListener {

	ImportTextAction(MainMenuBar menuBar) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		DaltaNix.getInstance();
		DaltaNix.importTxtSubtitle((File)null);
	}
}
