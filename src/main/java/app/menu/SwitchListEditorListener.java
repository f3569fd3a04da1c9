/*
 * Toggles the main window through the static toggleMainWindowVisibility; getInstance runs first
 * and its result is discarded.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class SwitchListEditorListener implements ActionListener {
  SwitchListEditorListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    DaltaNix.getInstance();
    DaltaNix.toggleMainWindowVisibility();
  }
}
