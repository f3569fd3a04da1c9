/*
 * Looks for the native VLC library. If it is found, the thread builds the video panel, attaches it
 * to the shared PlayerState and registers the event listener; failures are only logged. VLC is
 * marked ready in every case, which releases StartupThread's wait.
 */
package org.daltanix.main;

import app.log.Log;
import app.vlc.VideoPanel;
import app.vlc.VlcNativeDiscovery;
import uk.co.caprica.vlcj.binding.LibVlc;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

final class VlcDiscoveryThread extends Thread {
   /**
    * Shared with PlayerEventListener, which reaches the state through this field.
    */
   PlayerState player;

   private VlcDiscoveryThread(PlayerState player) {
      this.player = player;
   }

   public final void run() {
      if ((new VlcNativeDiscovery()).discover()) {
         Log.append2("已自动探测到VLC");
         Log.append2("VLC路径：" + this.player.vlcPath);
         Log.append2("VLC版本：" + LibVlc.INSTANCE.libvlc_get_version());

         try {
            VideoPanel videoPanel = new VideoPanel();
            videoPanel.getMediaPlayer().setRepeat(false);
            videoPanel.getMediaPlayer().enableLogo(true);
            videoPanel.getMediaPlayer().enableMarquee(true);
            this.player.setPlayer(videoPanel);
            Log.append2("VLC播放组件加载成功");
            // The listener is registered after setPlayer, so its events find the player already
            // stored in the state.
            videoPanel.getMediaPlayer().addMediaPlayerEventListener(new PlayerEventListener(this));
         } catch (Exception e) {
            Log.append2("VLC播放组件加载失败");
         }
      } else {
         Log.append2("Arctime无法探测到VLC");
         if (!RuntimeUtil.isMac()) {
            Log.append2("请检查自带VLC目录是否完整");
         }
      }

      // Reached after success, after a caught exception, and after failed discovery alike.
      this.player.vlcReady = true;
      Log.append2("----------------------");
   }

   // Package-level entry to the private constructor
   VlcDiscoveryThread(PlayerState player, byte marker) {
      this(player);
   }
}
