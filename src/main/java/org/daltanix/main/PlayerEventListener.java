/*
 * Receives VLC media player events and acts on only a few of them; the rest have empty bodies.
 * Buffering progress is written into PlayerState's buffer percent, which PlaybackPreparer,
 * SeekThread and setPlaying depend on. When the preference says the player drives the playhead,
 * each time event copies the player's time into the timeline. Otherwise a PlaybackTimer advances
 * the timeline by itself: on macOS it is started from the playing event, and elsewhere from the
 * first time event after playback starts.
 */
package org.daltanix.main;

import app.settings.PreferencesStore;
import subtitle2.TimelineManager;
import uk.co.caprica.vlcj.binding.internal.libvlc_media_t;
import uk.co.caprica.vlcj.player.MediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayerEventListener;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

final class PlayerEventListener implements MediaPlayerEventListener {
   /**
    * Only its player field, the shared PlayerState, is used.
    */
   private VlcDiscoveryThread discoveryThread;

   PlayerEventListener(VlcDiscoveryThread discoveryThread) {
      this.discoveryThread = discoveryThread;
   }

   public final void mediaSubItemTreeAdded(MediaPlayer mediaPlayer, libvlc_media_t subItem) {
   }

   public final void mediaMetaChanged(MediaPlayer mediaPlayer, int metaType) {
   }

   public final void mediaSubItemAdded(MediaPlayer mediaPlayer, libvlc_media_t subItem) {
   }

   public final void mediaDurationChanged(MediaPlayer mediaPlayer, long duration) {
   }

   public final void mediaParsedChanged(MediaPlayer mediaPlayer, int parsed) {
   }

   public final void mediaParsedStatus(MediaPlayer mediaPlayer, int newStatus) {
   }

   public final void mediaFreed(MediaPlayer mediaPlayer) {
   }

   public final void mediaStateChanged(MediaPlayer mediaPlayer, int state) {
   }

   public final void newMedia(MediaPlayer mediaPlayer) {
   }

   public final void subItemPlayed(MediaPlayer mediaPlayer, int subItemIndex) {
   }

   public final void subItemFinished(MediaPlayer mediaPlayer, int subItemIndex) {
   }

   public final void endOfSubItems(MediaPlayer mediaPlayer) {
   }

   public final void error(MediaPlayer mediaPlayer) {
   }

   public final void mediaChanged(MediaPlayer mediaPlayer, libvlc_media_t media, String mrl) {
   }

   public final void opening(MediaPlayer mediaPlayer) {
   }

   /**
    * The value is stored as given. The waiting threads compare against exactly 100.0, so they
    * proceed only once this reports a full cache.
    */
   public final void buffering(MediaPlayer mediaPlayer, float newCache) {
      this.discoveryThread.player.setBufferPercent(newCache);
   }

   /**
    * There is no guard flag on this path, so each playing event on macOS schedules a new
    * PlaybackTimer. Each timer's task cancels itself once playback pauses.
    */
   public final void playing(MediaPlayer mediaPlayer) {
      if (RuntimeUtil.isMac() && !PreferencesStore.getInstance().isPlayheadByPlayer()) {
         (new PlaybackTimer()).scheduleAtFixedRate(null, 0L, 0L);
         System.out.println("由playing触发播放信号");
      }
   }

   public final void paused(MediaPlayer mediaPlayer) {
   }

   public final void stopped(MediaPlayer mediaPlayer) {
   }

   public final void forward(MediaPlayer mediaPlayer) {
   }

   public final void backward(MediaPlayer mediaPlayer) {
   }

   public final void finished(MediaPlayer mediaPlayer) {
   }

   public final void timeChanged(MediaPlayer mediaPlayer, long newTime) {
      if (PreferencesStore.getInstance().isPlayheadByPlayer()) {
         // The time is read from the media player itself rather than taken from newTime.
         TimelineManager.getInstance().setCurrentTime(this.discoveryThread.player.getPlayer().getMediaPlayer().getTime());
      } else {
         // playbackStarted is set here and cleared by PlayerState.setPlaying(false), so outside
         // macOS only one timer starts per play session.
         if (!RuntimeUtil.isMac() && !this.discoveryThread.player.playbackStarted) {
            this.discoveryThread.player.playbackStarted = true;
            (new PlaybackTimer()).scheduleAtFixedRate(null, 0L, 0L);
            System.out.println("由timeChanged触发播放信号");
         }

      }
   }

   public final void positionChanged(MediaPlayer mediaPlayer, float newPosition) {
   }

   public final void seekableChanged(MediaPlayer mediaPlayer, int newSeekable) {
   }

   public final void pausableChanged(MediaPlayer mediaPlayer, int newPausable) {
   }

   public final void titleChanged(MediaPlayer mediaPlayer, int newTitle) {
   }

   public final void videoOutput(MediaPlayer mediaPlayer, int newCount) {
   }

   public final void snapshotTaken(MediaPlayer mediaPlayer, String filename) {
   }

   public final void lengthChanged(MediaPlayer mediaPlayer, long newLength) {
   }

   public final void chapterChanged(MediaPlayer mediaPlayer, int newChapter) {
   }

   public final void elementaryStreamAdded(MediaPlayer mediaPlayer, int type, int id) {
   }

   public final void elementaryStreamSelected(MediaPlayer mediaPlayer, int type, int id) {
   }

   public final void elementaryStreamDeleted(MediaPlayer mediaPlayer, int type, int id) {
   }

   public final void corked(MediaPlayer mediaPlayer, boolean corked) {
      System.out.println("corked");
   }

   public final void muted(MediaPlayer mediaPlayer, boolean muted) {
   }

   public final void audioDeviceChanged(MediaPlayer mediaPlayer, String audioDevice) {
   }

   public final void scrambledChanged(MediaPlayer mediaPlayer, int newScrambled) {
   }

   public final void volumeChanged(MediaPlayer mediaPlayer, float volume) {
   }

   public final void mediaPlayerReady(MediaPlayer mediaPlayer) {
   }
}
