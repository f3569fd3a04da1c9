/*
 * Runnable that SpectrumLoader queues on the EDT for each progress update. It paints a 2-pixel
 * green bar across the top of the active document, scaled to owner.progress.
 */
package app.audio;

import java.awt.Graphics;

import org.daltanix.main.ActiveDocumentHolder;
import subtitle.ui.ThemeColors;

final class DrawProgressTask implements Runnable {
    private SpectrumLoader owner;

    DrawProgressTask(SpectrumLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Graphics g = (ActiveDocumentHolder.getInstance().getDocument()).getGraphics();
        // The width is the fraction of the component width, for example 0.25 of an 800-pixel
        // document gives 200.
        int w = Math.round(owner.progress * ActiveDocumentHolder.getInstance().getDocument().getWidth());
        g.setColor(ThemeColors.greenSemi);
        g.fillRect(0, 0, w, 2);
        // The bar is painted straight onto the component's Graphics, so the next repaint from
        // RepaintTask or FinishLoadTask erases it.
        g.dispose();
    }
}
