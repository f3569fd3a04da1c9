/*
 * Click handler that asks the shared main instance to save a snapshot via saveSnapshot2, passing
 * the fixed argument "ONE".
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.daltanix.main.DaltaNix;

/**
 * 保存当前时间点对应的视频截图
 */
final class SnapshotClickListener extends MouseAdapter {
    SnapshotClickListener(SubtitleToolbar subtitleToolbar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        DaltaNix.getInstance().saveSnapshot2("ONE");
    }
}
