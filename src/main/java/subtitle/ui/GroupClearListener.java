/*
 * On any mouse click, asks the TimelineManager singleton to clear the text of group 3 blocks,
 * without asking first.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 清空小组3内所有文字
 */
final class GroupClearListener extends MouseAdapter
{
	GroupClearListener(SubtitleGroupPanel subtitleGroupPanel) {
	}

	@Override
	public final void mouseClicked(MouseEvent event)
	{
		subtitle2.TimelineManager.getInstance().clearTextInGroup(3);
	}
	
}
