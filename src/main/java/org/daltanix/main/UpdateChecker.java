/*
 * Daemon thread that, after a delay, downloads a version page and scans its lines for version
 * number, name and date markers. If the online number exceeds the local one, it offers to open the
 * changelog page. The delay also picks the mode: 500 ms means the user started the check, which
 * adds a progress message and an up-to-date notice. Any exception, from network or parsing, ends
 * the check with no message.
 */
package org.daltanix.main;

import app.log.Log;
import subtitle.ui.CountdownDialog;
import app.subtitle.FileUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

public final class UpdateChecker extends Thread {
   private int delayMs = 1000;

   public UpdateChecker(int delayMs) {
      // As a daemon, the thread does not keep the JVM alive at exit.
      this.setDaemon(true);
      this.delayMs = delayMs;
   }

   public final void run() {
      try {
         this.sleep((long)this.delayMs);
         // A delay of 500 ms marks a check started by the user
         if (this.delayMs == 500) {
            CountdownDialog.showMessage("正在检查更新……");
         }

         System.out.println("开始检查更新……");
         URL url = new URL("http://updates.example/version.html");
         URLConnection connection = url.openConnection();
         // Only a read timeout is set; connecting uses the default timeout.
         connection.setReadTimeout(5000);
         connection.connect();
         BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
         // Stays -1 if no marker line is found. Then the comparison below fails, so in user mode
         // the up-to-date notice is shown.
         int onlineVersion = -1;
         String versionName = "";
         String releaseDate = "";

         String line;
         while ((line = reader.readLine()) != null) {
            if (line.contains("daltanix-version-number=")) {
               // The offsets 24, 22 and 13 are the marker lengths. The value runs from the marker
               // to the last "</p>", e.g. "<p>daltanix-version-number=121</p>" gives 121. A line
               // without "</p>" throws.
               onlineVersion = Integer.parseInt(line.substring(line.indexOf("daltanix-version-number=") + 24, line.lastIndexOf("</p>")));
               System.out.println("线上版本号：" + onlineVersion);
               System.out.println("本地版本号：120");
            }

            // The same line can match several markers, and a later match overwrites an earlier
            // value.
            if (line.contains("daltanix-version-name=")) {
               versionName = line.substring(line.indexOf("daltanix-version-name=") + 22, line.lastIndexOf("</p>"));
            }

            if (line.contains("release-date=")) {
               releaseDate = line.substring(line.indexOf("release-date=") + 13, line.lastIndexOf("</p>"));
            }
         }

         // Compared with 120, the local number printed above.
         if (onlineVersion > 120) {
            Log.append2("检测到新版本");
            // Option type 0 is YES_NO_OPTION, and a choice of 0 is YES_OPTION.
            int choice = JOptionPane.showConfirmDialog(null, "Arctime又发布了新版本：" + versionName + "\n更新日期为：" + releaseDate + "\n是否马上去官网查看新版本信息？", "检测到新版本！", 0);
            if (choice == 0) {
               FileUtil.openUrl("http://updates.example/changelog.html");
            }

         } else {
            if (this.delayMs == 500) {
               // Message type 0 is ERROR_MESSAGE.
               JOptionPane.showMessageDialog(null, "你使用的版本已经是最新版\nBoom~shaka~laka~~", "Oh yeah!", 0);
            }

         }
      } catch (Exception e) {
         ;
      }
   }
}
