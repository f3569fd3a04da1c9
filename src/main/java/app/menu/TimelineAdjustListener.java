/*
 * Queues a TimelineAdjustLauncher with SwingUtilities.invokeLater, so the timeline adjust dialog
 * opens after the current event has finished.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class TimelineAdjustListener implements ActionListener {
  TimelineAdjustListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    SwingUtilities.invokeLater(new TimelineAdjustLauncher(this));
  }
}
