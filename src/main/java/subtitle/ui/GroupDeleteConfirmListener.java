/*
 * On a mouse click, shows a yes/no confirmation and removes the group 3 blocks through the
 * TimelineManager singleton only on a yes answer.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * 确认后删除小组3内所有字幕块
 */
final class GroupDeleteConfirmListener extends MouseAdapter
{
	GroupDeleteConfirmListener(SubtitleGroupPanel subtitleGroupPanel) {
	}

	@Override
	public final void mouseClicked(MouseEvent event)
	{
		int result = JOptionPane.showConfirmDialog(null, "要删【小组3】的所有字幕块吗\n操作后不可撤销，请谨慎操作", 
												 "确认操作", JOptionPane.YES_NO_OPTION);
		// Choosing no or closing the dialog both leave the blocks in place.
		if(result == JOptionPane.YES_OPTION)
			subtitle2.TimelineManager.getInstance().removeBlocksInGroup(3);
	}
	
}
