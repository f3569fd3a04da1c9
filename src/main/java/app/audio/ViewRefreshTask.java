/*
 * EDT task queued by SpectrumLoader after it sets a new total duration. It asks the timeline panel
 * to recompute its layout.
 */
package app.audio;

import subtitle.ui.TimelinePanel2;

final class ViewRefreshTask implements Runnable {
    ViewRefreshTask(SpectrumLoader loader) {
    }

    @Override
    public final void run() {
        TimelinePanel2.getInstance().refreshLayout();
    }
}
