/*
 * Runs one playback start-up pass on its own thread, so playback ends up at the saved timeline
 * position with the player hidden and muted meanwhile. The order is: hide the player, call
 * toggleSubtitle (logged as play), wait for a full buffer, mute, wait for a known length and then
 * for playing, call toggleSubtitle again (logged as pause), restore the saved time, wait for a
 * full buffer again, then unmute and show. Each wait polls with a short sleep, ignores interrupts
 * and has no time limit.
 */
package org.daltanix.main;

import subtitle2.TimelineManager;

public final class PlaybackPreparer extends Thread {
   public final void run() {
      PlayerState.getInstance().getPlayer().setVisible(false);
      System.out.println("[PREPARE]play");
      DaltaNix.getInstance().toggleSubtitle();

      // The do-while always sleeps once. Buffer percent starts at 100 in PlayerState, so if no
      // buffering event has lowered it, the loop exits after one 20 ms sleep.
      do {
         try {
            System.out.println("[PREPARE]bufferingA:" + PlayerState.getInstance().getBufferPercent());
            this.sleep(20L);
         } catch (InterruptedException e) {
            ;
         }
      } while (PlayerState.getInstance().getBufferPercent() != 100.0F);

      System.out.println("[PREPARE]mute");
      PlayerState.getInstance().getPlayer().getMediaPlayer().mute(true);

      // A length of 0 means the media player does not know the length yet.
      while (PlayerState.getInstance().getPlayer().getMediaPlayer().getLength() == 0L) {
         System.out.println("[PREPARE]waitVideoLength");

         try {
            this.sleep(40L);
         } catch (InterruptedException e) {
            ;
         }
      }

      System.out.println("[PREPARE]videoLength=" + PlayerState.getInstance().getPlayer().getMediaPlayer().getLength());

      do {
         System.out.println("[PREPARE]waiting...");

         try {
            this.sleep(50L);
         } catch (InterruptedException e) {
            ;
         }
      } while (!PlayerState.getInstance().getPlayer().getMediaPlayer().isPlaying());

      System.out.println("[PREPARE]pause");
      DaltaNix.getInstance().toggleSubtitle();

      try {
         this.sleep(100L);
      } catch (InterruptedException e) {
         ;
      }

      System.out.println("[PREPARE]setTime");
      // The second buffering wait below follows this jump to the saved time.
      TimelineManager.getInstance().setCurrentTime(TimelineManager.getInstance().getSavedTime());

      do {
         try {
            System.out.println("[PREPARE]bufferingB:" + PlayerState.getInstance().getBufferPercent());
            this.sleep(20L);
         } catch (InterruptedException e) {
            ;
         }
      } while (PlayerState.getInstance().getBufferPercent() != 100.0F);

      System.out.println("[PREPARE]unmute");
      // Sound and view come back only after both buffering waits have passed.
      PlayerState.getInstance().getPlayer().getMediaPlayer().mute(false);
      PlayerState.getInstance().getPlayer().setVisible(true);
   }
}
