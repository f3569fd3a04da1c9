/*
 * Opens a new speed-test dialog, then disposes the test-tools window that launched it.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpeedTestListener implements ActionListener {

	private MainFrame dialog;
	
	SpeedTestListener(MainFrame dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		SpeedTestDialog editor = new SpeedTestDialog();
		editor.setVisible(true);
		dialog.dispose();
	}

}
