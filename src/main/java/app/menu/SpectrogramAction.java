/*
 * Starts an AudioInfoExtractor on the absolute path of the current media, with 0 as its second
 * argument.
 */
package app.menu;

import app.audio.AudioInfoExtractor;
import app.subtitle.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class SpectrogramAction implements ActionListener {

	SpectrogramAction(MainMenuBar menuBar) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The media path is read at click time, so each click uses whatever media is loaded then.
		AudioInfoExtractor extractor = new AudioInfoExtractor(FileUtil.absolutePath(DaltaNix.getInstance().mediaPath), 0);
		extractor.start();
	}
}
