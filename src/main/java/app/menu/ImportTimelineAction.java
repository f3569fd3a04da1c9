package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class ImportTimelineAction implements ActionListener
{
	ImportTimelineAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
    // Delegates straight to importTimeline on the DaltaNix singleton.
    DaltaNix.getInstance().importTimeline();
  }

}
