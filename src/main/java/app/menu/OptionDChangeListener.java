package app.menu;

import voice.VoiceLicenseThread;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OptionDChangeListener implements ChangeListener {

	private MainMenuBar parent;

	OptionDChangeListener(MainMenuBar menuBar) {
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
