/*
 * Starts a voice license thread only while the static authorization check reports false.
 */
package app.menu;

import voice.VoiceLicenseThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartIfIdleAction implements ActionListener {

	StartIfIdleAction(MainMenuBar menuBar) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Each click made before authorization succeeds starts one more thread.
		if (!VoiceLicenseThread.isAuthorized()) {
			new VoiceLicenseThread().start(); 
		}
	}

}
