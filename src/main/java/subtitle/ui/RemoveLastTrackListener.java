/*
 * Popup-menu action that deletes the bottom track and every block on it after a yes/no
 * confirmation. It is ignored when only one track remains.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.settings.RenderSettings;
import subtitle2.TimelineManager;

final class RemoveLastTrackListener implements ActionListener {

	RemoveLastTrackListener(TimelinePanel timelinePanel) {
		
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (RenderSettings.getInstance().getTrackMax() >= 2) {
			if (JOptionPane.showConfirmDialog(null,
					"次操作会删除最下面的一套轨道，并删除该轨道中所有的字幕块。\n是否继续？", //$NON-NLS-1$
					"确定要删除最后一条轨道吗？", //$NON-NLS-1$
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

				// The active track is reset to 1 first because it could be the row being removed.
				TimelinePanel2.getInstance().activeTrack = 1;
				// The bottom row's layer number equals the track count, so its blocks are removed
				// before the count shrinks.
				TimelineManager.getInstance().removeBlocksInLayer(RenderSettings.getInstance().getTrackMax());
				RenderSettings.getInstance().setTrackMax( RenderSettings.getInstance().getTrackMax() - 1);
				TimelinePanel2.getInstance().repaintTimeline(true);

			}
		}
	}
}
