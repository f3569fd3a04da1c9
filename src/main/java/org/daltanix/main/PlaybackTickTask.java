/*
 * Timer task that moves the shared timeline forward while PlayerState reports playing, and cancels
 * itself once it reports paused.
 */
package org.daltanix.main;

import subtitle2.TimelineManager;

import java.util.TimerTask;

final class PlaybackTickTask extends TimerTask {
   PlaybackTickTask(PlaybackTimer timer) {
   }

   public final void run() {
      if (!PlayerState.getInstance().isPlaying()) {
         System.out.println("Paused");
         this.cancel();
      } else {
         // Each tick adds 64 ms scaled by the play rate, which matches PlaybackTimer's 64 ms
         // period; for example, rate 1.5 adds 96.
         TimelineManager.getInstance().setCurrentTime(TimelineManager.getInstance().getCurrentTime() + (int)(64.0F * PlayerState.getInstance().getPlayRate()));
      }
   }
}
