/*
 * Starts subtitle export in the FCPXML format through SubtitleExporter when the item fires; the
 * menu bar argument is discarded.
 */
package app.menu;

import app.export.ExportFormat;
import app.export.SubtitleExporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FcpxExportListener implements ActionListener {
  FcpxExportListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {

    SubtitleExporter.exportFormat(ExportFormat.FCPXML);
  }
}
