/*
 * Singleton holding the shared playback state: the VLC path, the ready flag, the video panel and
 * its host panel, the playing flag, the buffer percent and the play rate. As an Observable, it
 * notifies observers when playing, buffer percent or rate change. The video panel becomes an
 * observer when it is attached to an already set host panel. VlcDiscoveryThread and
 * PlayerEventListener write the package-private fields directly.
 */
package org.daltanix.main;

import app.vlc.VideoPanel;
import subtitle.ui.ThemeColors;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Observable;

import javax.swing.JPanel;

public final class PlayerState extends Observable {
   private static PlayerState instance = new PlayerState();
   String vlcPath;
   boolean vlcReady = false;
   private boolean playing = false;
   private VideoPanel player;
   private JPanel playerPanel;
   /**
    * Starts at 100, so playback can begin before any buffering event arrives.
    */
   private float bufferPercent = 100.0F;
   private float playRate = 1.0F;
   /**
    * Set by PlayerEventListener when it starts a timer, and reset when playback pauses.
    */
   boolean playbackStarted = false;

   private PlayerState() {
   }

   public static PlayerState getInstance() {
      return instance;
   }

   public final boolean isVlcReady() {
      return this.vlcReady;
   }

   public final boolean isPlaying() {
      return this.playing;
   }

   /**
    * Does nothing without a player or when the value is unchanged. A start request is refused
    * while the buffer is below 100, which leaves playing false with no notification. A pause
    * always applies and also resets playbackStarted.
    */
   public final void setPlaying(boolean playing) {
      if (this.player != null) {
         if (playing != this.playing) {
            if (playing && this.bufferPercent == 100.0F) {
               this.player.getMediaPlayer().play();
               this.playing = playing;
               this.setChanged();
               this.notifyObservers();
            } else if (!playing) {
               this.player.getMediaPlayer().pause();
               this.playing = playing;
               this.playbackStarted = false;
               this.setChanged();
               this.notifyObservers();
            }

         }
      }
   }

   /**
    * Must run before setPlayer, since only setPlayer adds the video panel to this host. The panel
    * passed in must be non-null.
    */
   public final void setPlayerPanel(JPanel playerPanel) {
      this.playerPanel = playerPanel;
      this.playerPanel.setLayout(new BorderLayout());
      this.playerPanel.setBackground(ThemeColors.gray20);
   }

   public final VideoPanel getPlayer() {
      return this.player;
   }

   public final void setPlayer(VideoPanel player) {
      this.player = player;
      if (this.playerPanel != null) {
         this.playerPanel.add(this.player, BorderLayout.CENTER);
         System.out.println("播放器控件已添加到界面");
         this.addObserver(this.player);
      }

   }

   /**
    * Strips a single trailing separator; for example, "/opt/vlc/" becomes "/opt/vlc", but "/a//"
    * becomes "/a/".
    */
   public final void setVlcPath(String path) {
      if (path.endsWith(File.separator)) {
         this.vlcPath = path.substring(0, path.length() - 1);
      } else {
         this.vlcPath = path;
      }

   }

   public final float getBufferPercent() {
      return this.bufferPercent;
   }

   /**
    * Notifies observers only when the value actually changes.
    */
   public final void setBufferPercent(float bufferPercent) {
      if (bufferPercent != this.bufferPercent) {
         this.bufferPercent = bufferPercent;
         this.setChanged();
         this.notifyObservers();
      }

   }

   public final float getPlayRate() {
      return this.playRate;
   }

   /**
    * Non-positive and unchanged rates are ignored. The "Play_Rate" argument lets observers tell a
    * rate change apart from the other notifications.
    */
   public final void setPlayRate(float playRate) {
      if (playRate > 0.0F && playRate != this.playRate) {
         this.playRate = playRate;
         this.setChanged();
         this.notifyObservers("Play_Rate");
         System.out.println("setPlay_rate(" + playRate + ")");
      }

   }
}
