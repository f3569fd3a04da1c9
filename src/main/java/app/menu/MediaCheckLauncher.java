/*
 * Runnable that shows a new MediaInfoDialog, set to load on open and to run silently.
 */
package app.menu;

import subtitle.ui.MediaInfoDialog;

final class MediaCheckLauncher implements Runnable {
  MediaCheckLauncher(MediaCheckListener listener) {
  }

  public final void run() {
    MediaInfoDialog dialog = new MediaInfoDialog();
    dialog.setLoadOnOpen(true);
    dialog.setSilent(true);
    dialog.setVisible(true);
  }
}
