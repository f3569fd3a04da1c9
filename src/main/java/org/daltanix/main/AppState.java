/*
 * Holds the current project's state in one shared instance: the project file, a MediaProbe and
 * free-form notes. Setting a non-null MediaProbe also starts a MediaProbeThread on that probe's
 * file, so analysis begins as a side effect of the setter.
 */
package org.daltanix.main;

import java.io.File;

import app.audio.MediaProbeThread;

/**
 * 记录应用程序当前的工程状态
 *
 */
public final class AppState
{
  private static AppState instance = new AppState();
  public static AppState getInstance() {
    return AppState.instance;
  }

  private File file;
  private MediaProbe mediaProbe;
  private String notes = "在这里编写工程备忘";

  public final File getFile() {
    return file;
  }

  public final void setFile(File file) {
    this.file = file;
  }

  public final MediaProbe getMediaProbe() {
    return mediaProbe;
  }

  public final void setMediaProbe(MediaProbe mediaProbe) {
    this.mediaProbe = mediaProbe;

    // trigger analysis.
    if(this.mediaProbe != null) {
      // Runs asynchronously, and each call with a non-null probe starts another thread.
      new MediaProbeThread(this.mediaProbe.getFile()).start();
    }

  }

  public final String getNotes() {
    return notes;
  }

  public final void setNotes(String notes) {
    this.notes = notes;
  }

}
