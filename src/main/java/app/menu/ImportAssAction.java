/*
 * Starts an ASS import through SrtSubtitleIo.startAssImport, passing null rather than any file or
 * source from this action.
 */
package app.menu;

import subtitle.io.SrtSubtitleIo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportAssAction implements ActionListener {
	ImportAssAction(MainMenuBar menuBar) {

	}


	public final void actionPerformed(ActionEvent ev) {
    SrtSubtitleIo.startAssImport(null);
  }
}
