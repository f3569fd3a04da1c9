package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

/**
 * Calls importStyles; the menu bar argument is not kept.
 */
final class ImportStylesListener implements ActionListener {
  ImportStylesListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    DaltaNix.getInstance().importStyles();
  }
}
