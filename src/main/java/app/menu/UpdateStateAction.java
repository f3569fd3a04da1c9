package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateStateAction implements ActionListener {

	private SubtitleStyleMenu owner;

	UpdateStateAction(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// A save happens only for dirty subtitles, and always before the editor apply below.
		if (owner.currentSubtitle.isDirty()) {
			owner.currentSubtitle.save();
		}

		// The editor apply is skipped when nothing is selected.
		if (owner.currentSubtitle.hasSelection()) {
			owner.currentSubtitle.getEditor().apply(owner.currentSubtitle);
		}
	}

}
