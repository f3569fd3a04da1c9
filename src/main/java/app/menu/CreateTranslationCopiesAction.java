/*
 * Stateless menu action: each click forwards to TimelineManager's copyTextForTranslation, and the
 * menu bar passed to the constructor is discarded.
 */
package app.menu;

import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateTranslationCopiesAction implements ActionListener {
	CreateTranslationCopiesAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
    // Only triggers copyTextForTranslation on the TimelineManager singleton.
    TimelineManager.getInstance().copyTextForTranslation();
  }

}
