/*
 * Runnable that creates and shows a new TimelineAdjustDialog each time it runs.
 */
package app.menu;

import subtitle.ui.TimelineAdjustDialog;

final class TimelineAdjustLauncher implements Runnable {
  TimelineAdjustLauncher(TimelineAdjustListener listener) {
  }

  public final void run() {
    new TimelineAdjustDialog().setVisible(true);
  }
}
