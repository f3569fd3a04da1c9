/*
 * Timer callback that asks the owning SpeedTestDialog to showSignal each time it fires. The
 * event's contents are never read.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpeedTestTimerListener implements ActionListener {

	private SpeedTestDialog dialog;

	SpeedTestTimerListener(SpeedTestDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.dialog.showSignal();
	}
}
