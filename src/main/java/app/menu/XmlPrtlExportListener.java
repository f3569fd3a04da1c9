/*
 * Starts subtitle export in the XML_PRTL format through SubtitleExporter; the menu bar passed to
 * the constructor is not kept.
 */
package app.menu;

import app.export.ExportFormat;
import app.export.SubtitleExporter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 final class XmlPrtlExportListener implements ActionListener {
  XmlPrtlExportListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    SubtitleExporter.exportFormat(ExportFormat.XML_PRTL);
  }
}
