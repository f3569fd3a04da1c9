/*
 * Each timer tick lowers the panel's five phases by 2 to 6 degrees each, wraps any at or below
 * -360 with %=, and requests a repaint. Example: phaseA at -358 becomes -362, and -362 % 360 gives
 * -2.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaveTimerListener implements ActionListener {

	
	private WaveAnimationPanel panel;
	
	WaveTimerListener(WaveAnimationPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.panel.phaseA -= 4f;
		if (this.panel.phaseA <= -360f) {
			this.panel.phaseA %= 360f;
		}

		this.panel.phaseB -= 5f;
		if (this.panel.phaseB <= -360f) {
			this.panel.phaseB %= 360f;
		}

		this.panel.phaseC -= 3f;
		if (this.panel.phaseC <= -360f) {
			this.panel.phaseC %= 360f;
		}

		this.panel.phaseD -= 6f;
		if (this.panel.phaseD <= -360f) {
			this.panel.phaseD %= 360f;
		}
		
		this.panel.phaseE -= 2f;
		if (this.panel.phaseE <= -360f) {
			this.panel.phaseE %= 360f;
		}

		this.panel.repaint();

	}

	

}
