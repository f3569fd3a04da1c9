/*
 * Shutdown hook that saves the preference store as the JVM exits.
 */
package org.daltanix.main;

import app.settings.PreferencesStore;

final class ShutdownHookThread extends Thread {
   ShutdownHookThread(StartupThread startupThread) {
   }

   public final void run() {
      PreferencesStore.getInstance().save();
   }
}
