/*
 * Opens a project through DaltaNix.openProject; the cast of null to File selects that overload
 * instead of naming a file here.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.daltanix.main.DaltaNix;

final class OpenProjectFileAction implements
	ActionListener {
	OpenProjectFileAction(MainMenuBar menuBar) {

	}

  public final void actionPerformed(ActionEvent ev) {
    DaltaNix.getInstance().openProject((File) null);
  }
}
