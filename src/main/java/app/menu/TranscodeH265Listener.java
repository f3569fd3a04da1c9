/*
 * Starts media export in "video-x265-ffmpeg" mode on the application singleton; the menu bar
 * argument is unused.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

 final class TranscodeH265Listener implements ActionListener {
  TranscodeH265Listener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    DaltaNix.getInstance().exportMedia("video-x265-ffmpeg");
  }
}
