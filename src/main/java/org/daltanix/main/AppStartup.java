/*
 * Builds the main window and its helper windows, stores them in static fields of DaltaNix where
 * other code reaches them, and writes environment diagnostics to the application log. It then
 * starts background work that runs concurrently: macOS setup, VLC discovery into the shared
 * PlayerState, a timeline observer and StartupThread. StartupThread holds back launch-argument
 * handling until the discovery thread marks VLC ready.
 */
package org.daltanix.main;

import ffmpeg.FfmpegLocator;
import app.log.Log;
import app.mac.MacAppSetup;
import app.subtitle.FileUtil;
import subtitle.ui.MainFrame2;
import ui.PreviewFrame;
import subtitle.ui.TimelinePanel2;
import subtitle.ui.TrayFrame;
import subtitle.ui.TransHelperDialog;
import subtitle.ui.EditDialog;
import subtitle2.TimelineManager;

import java.io.File;

import uk.co.caprica.vlcj.runtime.RuntimeUtil;

final class AppStartup implements Runnable {
   public final void run() {
      DaltaNix.mainFrame = new MainFrame2();
      DaltaNix.mainFrame.setTitle("Daltanix");
      FileUtil.centerOnScreen(DaltaNix.mainFrame);
      DaltaNix.mainFrame.setVisible(true);
      // The frame is made visible first, because Swing does not give focus to a component that is
      // not yet displayed.
      TimelinePanel2.getInstance().requestFocus();
      DaltaNix.previewFrame = new PreviewFrame();
      DaltaNix.trayFrame = new TrayFrame();
      DaltaNix.transHelperDialog = new TransHelperDialog();
      DaltaNix.subtitleEditor = new EditDialog();
      Log.append2("Arctime版本：1.2");
      Log.append2("操作系统：" + System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch"));
      Log.append2("Java版本：" + System.getProperty("java.version") + " " + System.getProperty("java.vendor"));
      Log.append2("执行位置：" + System.getProperty("user.dir"));
      Log.append2("临时文件夹：" + System.getProperty("java.io.tmpdir"));
      Log.append2("文件名编码：" + System.getProperty("file.encoding"));
      Log.append2("OpenGL状态：" + System.getProperty("sun.java2d.opengl"));
      // The FFmpeg path is looked up three times: once to log it, then to check that the file
      // exists and that it can be executed.
      Log.append2("本地FFMPEG可执行文件为：" + FfmpegLocator.getPath());
      Log.append2("        ┣文件是否存在：" + (new File(FfmpegLocator.getPath())).exists());
      Log.append2("        ┖文件可执行：" + (new File(FfmpegLocator.getPath())).canExecute());
      Log.append2("Arctime启动成功！");
      Log.append2("----------------------");
      System.out.println("Arctime启动成功！");
      if (RuntimeUtil.isMac()) {
         (new MacAppSetup()).start();
      }

      // The byte argument only selects the package-level constructor; the thread gets the
      // singleton state.
      PlayerState state = PlayerState.getInstance();
      (new VlcDiscoveryThread(state, (byte) 0)).start();
      TimelineManager.getInstance().addTimeObserver(new TimelineScrollObserver());
      (new StartupThread()).start();
   }
}
