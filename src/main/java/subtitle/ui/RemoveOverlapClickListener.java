package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import subtitle2.TimelineManager;

/**
 * 去除重叠
 */
final class RemoveOverlapClickListener extends MouseAdapter {
    RemoveOverlapClickListener(SubtitleToolbar subtitleToolbar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // compactTracks returns the number of overlaps it resolved; the count is shown even when zero.
        int overlapCount = TimelineManager.getInstance().compactTracks();
        CountdownDialog.showMessage("找到并处理" + overlapCount + "处重叠");
    }
}
