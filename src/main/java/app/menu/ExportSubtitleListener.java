/*
 * Opens a new SubtitleExportDialog each time the item fires; the menu bar argument is ignored.
 */
package app.menu;

import subtitle.ui.SubtitleExportDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportSubtitleListener implements ActionListener {
  ExportSubtitleListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    (new SubtitleExportDialog()).setVisible(true);
  }
}
