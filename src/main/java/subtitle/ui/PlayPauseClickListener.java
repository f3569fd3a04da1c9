/*
 * Click handler that calls toggleSubtitle on the shared main instance each time the button is
 * clicked.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.DaltaNix;

/**
 * 播放/暂停
 */
final class PlayPauseClickListener extends MouseAdapter {
    PlayPauseClickListener(SubtitleToolbar subtitleToolbar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        DaltaNix.getInstance().toggleSubtitle();
    }
}
