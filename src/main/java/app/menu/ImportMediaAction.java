/*
 * Loads media through the DaltaNix singleton, choosing the second argument of loadMedia from
 * whether a project path is set.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class ImportMediaAction implements ActionListener {
	ImportMediaAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {

		// An empty projectPath passes true; any other path, such as that of an opened project,
		// passes false.
		if (DaltaNix.getInstance().projectPath.equals(""))
			DaltaNix.getInstance().loadMedia(null, true);
		else
			DaltaNix.getInstance().loadMedia(null, false);
	}

}
