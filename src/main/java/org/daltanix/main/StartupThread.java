/*
 * Performs background start-up work: starts auto-backup and a delayed update check, writes an
 * empty temp file, registers the preference-saving shutdown hook and loads preferences. It then
 * waits for VLC discovery to finish before opening a project given on the command line. launchArgs
 * must be set before the thread starts.
 */
package org.daltanix.main;

import app.log.Log;
import app.settings.PreferencesStore;
import subtitle.style.AssFileWriter;

import java.awt.EventQueue;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

public final class StartupThread extends Thread {
   public static String[] launchArgs;

   public final void run() {
      (new AutoBackupThread()).start();
      (new UpdateChecker(15000)).start();
      AssFileWriter.writeEmptyTempFile();
      Runtime.getRuntime().addShutdownHook(new ShutdownHookThread(this));
      // Called to create the singleton before the access test.
      PreferencesStore.getInstance();
      PreferencesStore.testPreferenceAccess();

      // The discovery thread sets the ready flag on both success and failure, so this 100 ms poll
      // ends either way.
      while(!PlayerState.getInstance().isVlcReady()) {
         try {
            this.sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      if (launchArgs != null && launchArgs.length > 0) {
         String joinedArgs = "";

         for(int i = 0; i < launchArgs.length; ++i) {
            joinedArgs = joinedArgs + launchArgs[i] + " ";
         }

         Log.append2("程序启动接收参数：" + joinedArgs);
         String[] args = launchArgs;
         int argCount = args.length;

         for(int i = 0; i < argCount; ++i) {
            String arg = args[i];
            File projectFile;
            // The first argument that ends in ".atpj" and exists is opened on the event thread,
            // and the method returns once the open task finishes; any later project arguments are
            // ignored.
            if (arg.endsWith(".atpj") && (projectFile = new File(arg)).exists()) {
               Log.append2("自动打开工程：" + arg);
               try {
                  EventQueue.invokeAndWait(new ProjectOpenTask(projectFile));
               } catch (InterruptedException | InvocationTargetException e) {
                  e.printStackTrace();
               }
               return;
            }
         }

      }
   }
}
