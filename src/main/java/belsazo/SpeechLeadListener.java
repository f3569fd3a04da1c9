/*
 * Copies the speech-lead slider value, rounded, into the shared SplitSettings and repaints the
 * waveform panel so the change shows at once.
 */
package belsazo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 语音起始提前 */
final class SpeechLeadListener implements ChangeListener {

	private AutoSplitFrame frame;

	SpeechLeadListener(AutoSplitFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		SplitSettings.getInstance().setSpeechLead(Math.round(frame.sliderSpeechLead.getValue()));
		frame.waveformpanel.repaint();
	}
}
