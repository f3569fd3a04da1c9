/*
 * Opens the subtitle search dialog through the static TimelineManager.openDialog, after a
 * getInstance call whose result is discarded.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import subtitle2.TimelineManager;

final class FindSubtitleListener implements ActionListener {
  FindSubtitleListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    TimelineManager.getInstance();
    TimelineManager.openDialog();
  }
}
