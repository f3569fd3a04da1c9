package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class TimelineShiftScaleAction implements ActionListener {
	TimelineShiftScaleAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		// Deferred so the shift and scale dialog opens after this menu event returns.
		javax.swing.SwingUtilities.invokeLater(new TimelineShiftScaleTask(this));
	}
}
