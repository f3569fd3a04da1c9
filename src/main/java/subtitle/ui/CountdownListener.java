/*
 * Timer tick handler for the countdown dialog. Each tick lowers the dialog's shared static tick
 * count; once the count falls below zero, it hides the dialog and stops the shared timer.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CountdownListener implements ActionListener {
	
	private CountdownDialog dialog;
	
	CountdownListener(CountdownDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		CountdownDialog.remainingTicks = CountdownDialog.remainingTicks - 1;
		// Starting from 2, ticks leave 1, 0, then -1, so the dialog closes on the third tick.
		if (CountdownDialog.remainingTicks < 0) {
			dialog.setVisible(false);
			CountdownDialog.timer.stop();
		} 
	}

}
