package app.menu;

import subtitle.ui.MediaInfoDialog;

final class MediaCheckLauncher implements Runnable {
  MediaCheckLauncher(MediaCheckListener listener) {
  }

  public final void run() {
    MediaInfoDialog dialog;
    (dialog = new MediaInfoDialog()).setLoadOnOpen(true);
    dialog.setSilent(true);
    dialog.setVisible(true);
  }
}
