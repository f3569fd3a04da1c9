/*
 * Menu action that asks the TimelineManager singleton to build blocks from marks with the flag
 * true; the menu bar argument is not kept.
 */
package app.menu;

import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateTimelineWithTextAction implements ActionListener{
	CreateTimelineWithTextAction (MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
		// Counterpart of CreateTimelineAction; only the boolean flag differs.
		TimelineManager.getInstance().createBlocksFromMarks(true);
	}
}
