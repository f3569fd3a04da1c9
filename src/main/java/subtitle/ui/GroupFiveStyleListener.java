/*
 * On a mouse click, opens SubtitleGroupPanel's style dialog for group index 5, with the owning
 * panel as parent and a title naming that group.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class GroupFiveStyleListener extends MouseAdapter {
    /** 字幕排版面板实例 */
    private SubtitleGroupPanel owner;

    /**
     * 构造函数
     * @param panel 字幕排版面板实例
     */
    GroupFiveStyleListener(SubtitleGroupPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        SubtitleGroupPanel.showStyleDialog(this.owner, 5, "设定小组5的样式");
    }
}
