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
 * 创建标准标点
 */
final class StandardMarkClickListener extends MouseAdapter {
    StandardMarkClickListener(SubtitleToolbar subtitleToolbar) {
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // 500 is MarkLabel's default type, drawn with its plain mark icon.
        WidgetRegistry.getInstance().addOrUpdate(TimelineManager.getInstance().getCurrentTime(), 500);
    }
}
