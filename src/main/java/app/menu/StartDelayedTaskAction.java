/*
 * Creates an UpdateChecker with the value 500 and starts it each time the menu item fires.
 */
package app.menu;

import org.daltanix.main.UpdateChecker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartDelayedTaskAction implements ActionListener {
	StartDelayedTaskAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		new UpdateChecker(500).start();
	}


}
