/*
 * Switches the voice component to Chinese whenever the Mandarin radio item reports a change while
 * it is selected.
 */
package app.menu;

import voice.VoiceLicenseThread;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MandarinListener implements ChangeListener {

	private MainMenuBar parent;

	MandarinListener(MainMenuBar menuBar) {
		this.parent = menuBar;
	}

	@Override
	public final void stateChanged(ChangeEvent c) {
		// A change listener also fires on arm, press and rollover changes, so this call can repeat
		// while the item stays selected.
		if (this.parent.mandarinRadioItem.isSelected()) {
			VoiceLicenseThread.useChineseLanguage();
		} else {
			return;
		}
	}
}
