/*
 * Toolbar click handler that records a mark at the current timeline time through the shared widget
 * registry.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import subtitle2.WidgetRegistry;
import subtitle2.TimelineManager;

/**
 * 创建结束标点
 */
final class EndMarkClickListener extends MouseAdapter {
    EndMarkClickListener(SubtitleToolbar subtitleToolbar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // 900 is the type that MarkLabel draws with its right-hand icon.
        WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 900);
    }
}
