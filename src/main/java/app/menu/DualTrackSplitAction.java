/*
 * Splits the marked timeline blocks through TimelineManager, refreshes the timeline panel layout
 * when any were split, and reports how many.
 */
package app.menu;

import subtitle.ui.CountdownDialog;
import subtitle.ui.TimelinePanel2;
import subtitle2.TimelineManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DualTrackSplitAction implements ActionListener {
	DualTrackSplitAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
    int count = TimelineManager.getInstance().splitMarkedBlocks();
    // A count of zero skips the relayout, but the message still appears, reporting 0 splits.
    if (count != 0)
      TimelinePanel2.getInstance().refreshLayout();
    CountdownDialog.showMessage("已完成" + count + "句双轨切分");
  }


}
