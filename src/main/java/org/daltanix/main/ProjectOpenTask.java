package org.daltanix.main;

import java.io.File;

/**
 * Opens a project on the event thread, where its blocks are added to the timeline before their
 * queued text updates run.
 */
final class ProjectOpenTask implements Runnable {
   private File projectFile;

   ProjectOpenTask(File projectFile) {
      this.projectFile = projectFile;
   }

   public final void run() {
      DaltaNix.getInstance().openProject(this.projectFile);
   }
}
