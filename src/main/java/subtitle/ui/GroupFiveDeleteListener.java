/*
 * On a mouse click, asks the user to confirm, then removes every subtitle block in group index 5
 * through TimelineManager.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import subtitle2.TimelineManager;

final class GroupFiveDeleteListener extends MouseAdapter {
    /**
     * 构造函数
     * @param panel 字幕排版面板实例
     */
    GroupFiveDeleteListener(SubtitleGroupPanel panel) {
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        // Only YES_OPTION proceeds. No or closing the dialog leaves the blocks in place.
        if (JOptionPane.showConfirmDialog(null, "要删【小组5】的所有字幕块吗\n操作后不可撤销，请谨慎操作",
                                                      "确认操作", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            TimelineManager.getInstance().removeBlocksInGroup(5);
        }
    }
}
