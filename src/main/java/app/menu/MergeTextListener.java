package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

/**
 * Calls mergeProjectText; the menu bar argument is not kept.
 */
final class MergeTextListener implements ActionListener {
  MergeTextListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    DaltaNix.getInstance().mergeProjectText();
  }
}
