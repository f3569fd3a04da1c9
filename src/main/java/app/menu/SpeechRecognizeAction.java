package app.menu;

import app.audio.AudioSegmentExtractor;
import app.audio.SpectrumLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class SpeechRecognizeAction implements ActionListener {

	private SubtitleStyleMenu owner;

	SpeechRecognizeAction(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Nothing happens until a spectrum is loaded; then extraction uses the media path and the
		// subtitle's start and end times.
		if (SpectrumLoader.spectrum != null) {
			AudioSegmentExtractor extractor = new AudioSegmentExtractor(DaltaNix.getInstance().mediaPath,
					this.owner.currentSubtitle.startTime,
					this.owner.currentSubtitle.endTime, this.owner.currentSubtitle);
			extractor.start();
		}
	}

}
