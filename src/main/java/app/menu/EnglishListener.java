/*
 * Switches VoiceLicenseThread to English when the English radio item reports a change while
 * selected; changes reported while deselected are ignored.
 */
package app.menu;

import voice.VoiceLicenseThread;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class EnglishListener implements ChangeListener {

	private MainMenuBar parent;

	EnglishListener(MainMenuBar menuBar) {
		this.parent = menuBar;
	}

	@Override
	public final void stateChanged(ChangeEvent c) {
		if (this.parent.englishRadioItem.isSelected()) {
			VoiceLicenseThread.useEnglishLanguage();
		} else {
			return;
		}
	}
}
