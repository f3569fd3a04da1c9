/*
 * Runs exportMedia in "audio" mode on the application singleton each time this menu item fires.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class ExtractAudioListener implements ActionListener {
  ExtractAudioListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    DaltaNix.getInstance().exportMedia("audio");
  }
}
