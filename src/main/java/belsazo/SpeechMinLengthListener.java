/*
 * Copies the minimum-speech slider value, rounded, into the shared SplitSettings and repaints the
 * waveform panel so the change shows at once.
 */
package belsazo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 最短语音时长 */
final class SpeechMinLengthListener implements ChangeListener {

	private AutoSplitFrame frame;

	SpeechMinLengthListener(AutoSplitFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		SplitSettings.getInstance().setSpeechMinLength(Math.round(frame.sliderSpeechMinLength.getValue()));
		frame.waveformpanel.repaint();
	}
}
