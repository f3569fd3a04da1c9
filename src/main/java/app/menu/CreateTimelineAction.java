package app.menu;

import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateTimelineAction implements ActionListener{
	CreateTimelineAction (MainMenuBar menuBar) {

	}

  public final void actionPerformed(ActionEvent ev) {
    // Same as CreateTimelineWithTextAction, but with the flag false.
    TimelineManager.getInstance().createBlocksFromMarks(false);
  }


}
