/*
 * Points the shared translation helper dialog at the current subtitle through selectEntry, without
 * changing the dialog's visibility.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class TranslateFromHereAction implements ActionListener {

	private SubtitleStyleMenu owner;

	TranslateFromHereAction(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		DaltaNix.transHelperDialog.selectEntry(owner.currentSubtitle);
	}

}
