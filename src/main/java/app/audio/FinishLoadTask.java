/*
 * EDT task queued after SpectrumLoader has built its spectrum data. It repaints the document,
 * which erases the progress bar, and repaints the timeline with argument true.
 */
package app.audio;

import org.daltanix.main.ActiveDocumentHolder;
import subtitle.ui.TimelinePanel2;

final class FinishLoadTask implements Runnable {
    FinishLoadTask(SpectrumLoader loader) {
        
    }

    @Override
    public final void run() {
        ActiveDocumentHolder.getInstance().getDocument().repaint(); // 清理进度标识
        TimelinePanel2.getInstance().repaintTimeline(true);
    }
}
