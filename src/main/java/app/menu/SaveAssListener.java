/*
 * Saves the project by calling saveProject(true, false) on the application singleton each time the
 * item fires.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class SaveAssListener implements ActionListener {
  SaveAssListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    DaltaNix.getInstance().saveProject(true, false);
  }
}
