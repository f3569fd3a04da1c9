package app.menu;

import subtitle.ui.CountdownDialog;
import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindOverlapsAction implements ActionListener {
	FindOverlapsAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		// compactTracks returns how many overlaps it handled; zero is still shown.
		int updated = TimelineManager.getInstance().compactTracks();
		CountdownDialog.showMessage("找到并处理" + updated + "处重叠");
	}


}
