/*
 * Saves a snapshot through DaltaNix.saveSnapshot2, passing the fixed string ONE on every click;
 * the action keeps no state.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class SaveScreenshotAction implements ActionListener {
	SaveScreenshotAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		DaltaNix.getInstance().saveSnapshot2 ("ONE");
	}
}
