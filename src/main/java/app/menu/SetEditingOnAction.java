package app.menu;

import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetEditingOnAction implements ActionListener{
	SetEditingOnAction (MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		// Counterpart of SetEditingOffAction; only the boolean flag differs.
		TimelineManager.getInstance().createBlocksFromMarks(true);
	}
}
