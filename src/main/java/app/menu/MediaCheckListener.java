/*
 * Defers the media check dialog by queuing a MediaCheckLauncher with SwingUtilities.invokeLater,
 * so it opens on a later event-dispatch pass.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class MediaCheckListener implements ActionListener {
  MediaCheckListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    SwingUtilities.invokeLater(new MediaCheckLauncher(this));
  }
}
