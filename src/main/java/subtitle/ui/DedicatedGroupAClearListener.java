/*
 * On a mouse click, asks the TimelineManager singleton to clear the text of group index 6, with no
 * confirmation step.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import subtitle2.TimelineManager;

final class DedicatedGroupAClearListener extends MouseAdapter {
    /**
     * 构造函数
     * @param panel 字幕排版面板实例
     */
    DedicatedGroupAClearListener(SubtitleGroupPanel panel) {
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        TimelineManager.getInstance().clearTextInGroup(6);
    }
}
