/*
 * On a mouse click, opens SubtitleGroupPanel's style dialog for group index 1, with the owning
 * panel as parent and a title naming that group.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class GroupOneStyleListener extends MouseAdapter {
    /** 字幕排版面板实例 */
    private SubtitleGroupPanel owner;

    /**
     * 构造函数
     * @param panel 字幕排版面板实例
     */
    GroupOneStyleListener(SubtitleGroupPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        SubtitleGroupPanel.showStyleDialog(this.owner, 1, "设定小组1的样式");
    }
}
