/*
 * Copies the minimum-silence slider value, rounded, into the shared SplitSettings and repaints the
 * waveform panel so the new threshold shows at once.
 */
package belsazo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 最短静音时长 */
final class SilenceMinLengthListener implements ChangeListener {

	private AutoSplitFrame frame;

	SilenceMinLengthListener(AutoSplitFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		SplitSettings.getInstance().setSilenceMinLength(Math.round(frame.sliderSilenceMinLength.getValue()));
		frame.waveformpanel.repaint();
	}
}
