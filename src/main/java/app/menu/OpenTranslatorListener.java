/*
 * Shows the shared dialog held in DaltaNix.transHelperDialog. The same instance is reused on every
 * click.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class OpenTranslatorListener implements ActionListener {

	OpenTranslatorListener(MainMenuBar menuBar) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		DaltaNix.transHelperDialog.setVisible(true);
	}
}
