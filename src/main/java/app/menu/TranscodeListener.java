/*
 * Starts media export in "video-ffmpeg" mode on the application singleton when the item is chosen.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

 final class TranscodeListener implements ActionListener {
  TranscodeListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    DaltaNix.getInstance().exportMedia("video-ffmpeg");
  }
}
