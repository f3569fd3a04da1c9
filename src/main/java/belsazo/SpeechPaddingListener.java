/*
 * Copies the speech-padding slider value, rounded, into the shared SplitSettings and repaints the
 * waveform panel so the change shows at once.
 */
package belsazo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 语音时长增量 */
final class SpeechPaddingListener implements ChangeListener {

	private AutoSplitFrame frame;

	SpeechPaddingListener(AutoSplitFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		SplitSettings.getInstance().setSpeechPadding(Math.round(frame.sliderSpeechPadding.getValue()));
		frame.waveformpanel.repaint();
	}
}
