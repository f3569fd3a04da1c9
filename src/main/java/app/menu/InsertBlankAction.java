/*
 * Inserts an empty subtitle block into the timeline, tagged with the group index currently chosen
 * in RenderSettings.
 */
package app.menu;

import subtitle.ui.SubtitleBlock;
import subtitle2.TimelineManager;
import app.settings.RenderSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InsertBlankAction implements ActionListener {
	InsertBlankAction(SubtitleBlockPopupMenu menu) {

	}

	public final void actionPerformed(ActionEvent ev) {

		SubtitleBlock sb = new SubtitleBlock("", true);

		// 设置分组
		sb.group = RenderSettings.getInstance().getGroupIndex();

		// The group is set before addBlock is called with 0 and true, so the block enters the
		// timeline already grouped.
		TimelineManager.getInstance().addBlock (sb, 0, true);
	}
}
