/*
 * Calls the static saveProjectAs after a getInstance call whose returned instance is discarded.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class SaveAsListener implements ActionListener {
  SaveAsListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    DaltaNix.getInstance();
    DaltaNix.saveProjectAs();
  }
}
