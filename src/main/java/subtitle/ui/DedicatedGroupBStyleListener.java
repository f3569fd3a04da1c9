/*
 * On a mouse click, opens SubtitleGroupPanel's style dialog for group index 7, passing the owning
 * panel and a title asking for that group's ASS style.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DedicatedGroupBStyleListener extends MouseAdapter {
    /** 字幕排版面板实例 */
    private SubtitleGroupPanel owner;

    /**
     * 构造函数
     * @param panel 字幕排版面板实例
     */
    DedicatedGroupBStyleListener(SubtitleGroupPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        SubtitleGroupPanel.showStyleDialog(this.owner, 7, "选择专用组B使用的ASS样式");
    }
}
