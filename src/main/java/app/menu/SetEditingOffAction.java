package app.menu;

import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetEditingOffAction implements ActionListener{
	SetEditingOffAction (MainMenuBar menuBar) {

	}

  public final void actionPerformed(ActionEvent ev) {
    // Same background save as SetEditingOnAction, but with the flag false.
    TimelineManager.getInstance().createBlocksFromMarks(false);
  }


}
