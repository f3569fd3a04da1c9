package app.menu;

import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteSubtitleAction implements ActionListener {
	private SubtitleStyleMenu owner;

    DeleteSubtitleAction(SubtitleStyleMenu styleMenu) {
		this.owner = styleMenu;
	}

	@Override
    public final void actionPerformed(ActionEvent ae) {
		// Deletes the menu's current subtitle (the "删除" item) through the shared TimelineManager
		// instance.
		TimelineManager.getInstance().removeBlock(this.owner.currentSubtitle);
    }
}
