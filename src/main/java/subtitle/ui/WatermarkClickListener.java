/*
 * Click handler for the toolbar's watermark button; each click calls the static
 * WatermarkManager.show.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.audio.WatermarkManager;

/**
 * 设置水印
 */
final class WatermarkClickListener extends MouseAdapter {
    WatermarkClickListener(SubtitleToolbar subtitleToolbar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        WatermarkManager.show();
    }
}
