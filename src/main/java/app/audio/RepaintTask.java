/*
 * EDT task queued by SpectrumLoader when loading did not finish. The repaint erases the progress
 * bar that DrawProgressTask drew.
 */
package app.audio;

import org.daltanix.main.ActiveDocumentHolder;

final class RepaintTask implements Runnable {
    RepaintTask(SpectrumLoader loader) {
        
    }

    @Override
    public final void run() {
        // 清除频谱图加载进度线
        ActiveDocumentHolder.getInstance().getDocument().repaint();
    }
}
