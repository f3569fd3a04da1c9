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
 * 创建起始标点
 */
final class StartMarkClickListener extends MouseAdapter {
    StartMarkClickListener(SubtitleToolbar subtitleToolbar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // 100 is the type that MarkLabel draws with its left-hand icon.
        WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 100);
    }
}
