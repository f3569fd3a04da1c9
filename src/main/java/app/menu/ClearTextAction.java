package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearTextAction implements ActionListener {

	private SubtitleStyleMenu owner;

	ClearTextAction(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The visible text is set to an empty string, not null.
		this.owner.currentSubtitle.setTextAsync("");
	}
}
