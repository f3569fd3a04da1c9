package org.daltanix.main;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A new timer is needed for each playback, because its task cancels itself on pause.
 */
public final class PlaybackTimer extends Timer {
   // The given arguments are ignored; the timeline is always advanced every 64 ms
   public final void scheduleAtFixedRate(TimerTask task, long delay, long period) {
      super.scheduleAtFixedRate(new PlaybackTickTask(this), 0L, 64L);
   }
}
