package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class ApplyAction implements ActionListener {

	private SubtitleStyleMenu owner;

	ApplyAction(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Loads the menu's current subtitle into the shared static edit dialog.
		DaltaNix.editDialog.selectEntry(owner.currentSubtitle);
	}

}
