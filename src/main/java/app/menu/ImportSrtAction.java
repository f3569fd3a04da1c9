/*
 * Starts an SRT import through SrtSubtitleIo.importFile; the cast to File selects that overload
 * while passing null.
 */
package app.menu;

import subtitle.io.SrtSubtitleIo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class ImportSrtAction implements ActionListener {
	ImportSrtAction(MainMenuBar menuBar) {

	}

  public final void actionPerformed(ActionEvent ev) {
    SrtSubtitleIo.importFile((File) null);
  }
}
