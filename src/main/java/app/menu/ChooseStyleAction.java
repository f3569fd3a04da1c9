package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseStyleAction implements ActionListener {

	private SubtitleStyleMenu owner;

	ChooseStyleAction(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The style choice applies to whichever subtitle the menu currently holds.
		owner.currentSubtitle.chooseStyle();
	}
}
