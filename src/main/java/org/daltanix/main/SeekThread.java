/*
 * Jumps the timeline to a start time on its own thread. If playing, it first calls toggleSubtitle
 * and, when the timer drives the playhead, sleeps one 64 ms tick period. It then sets the time,
 * waits for a full buffer and calls toggleSubtitle again, whether or not playback was running at
 * the start.
 */
package org.daltanix.main;

import app.settings.PreferencesStore;
import subtitle2.TimelineManager;

public final class SeekThread extends Thread {
   private long startTime = 0L;

   public SeekThread(long startTime, long endTime) {
      this.startTime = startTime;
   }

   public final void run() {
      System.out.println("===============================");
      if (PlayerState.getInstance().isPlaying()) {
         DaltaNix.getInstance().toggleSubtitle();
         if (!PreferencesStore.getInstance().isPlayheadByPlayer()) {
            try {
               this.sleep(64L);
            } catch (InterruptedException e) {
               ;
            }
         }
      }

      TimelineManager.getInstance().setCurrentTime(this.startTime);
      System.out.println("[PLAY-SECTION]set-time");

      // Polls every 20 ms, with no time limit, until the buffer reports exactly 100.
      do {
         System.out.println("[PLAY-SECTION]buffering:" + PlayerState.getInstance().getBufferPercent());

         try {
            this.sleep(20L);
         } catch (InterruptedException e) {
            ;
         }
      } while (PlayerState.getInstance().getBufferPercent() != 100.0F);

      DaltaNix.getInstance().toggleSubtitle();
   }
}
