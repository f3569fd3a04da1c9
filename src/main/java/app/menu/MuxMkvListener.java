/*
 * Runs exportMedia in "video-mux-ffmpeg" mode on the application singleton when this menu item
 * fires.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class MuxMkvListener implements ActionListener {
  MuxMkvListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    DaltaNix.getInstance().exportMedia("video-mux-ffmpeg");
  }
}
