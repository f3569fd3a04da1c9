/*
 * When the coarse slider moves, stores the sum of the fine and coarse slider values as the shared
 * gate and repaints the waveform panel.
 */
package belsazo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 音频门限值粗调：门限值为微调与粗调之和 */
final class CoarseGateListener implements ChangeListener {

	private AutoSplitFrame frame;

	CoarseGateListener(AutoSplitFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		SplitSettings.getInstance().setGate(frame.sliderFineGate.getValue() + frame.sliderCoarseGate.getValue());
		frame.waveformpanel.repaint();
	}
}
