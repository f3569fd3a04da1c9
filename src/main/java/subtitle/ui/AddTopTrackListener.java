/*
 * Popup-menu action that adds a track at the top, up to a limit of 15. It raises the track count
 * by one and moves every block down one layer, which leaves the new layer 1 empty above them. It
 * then redraws the timeline.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.settings.RenderSettings;
import subtitle2.TimelineManager;

final class AddTopTrackListener implements ActionListener {

	AddTopTrackListener(TimelinePanel timelinePanel) {
		
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (RenderSettings.getInstance().getTrackMax() < 15 ) {
			RenderSettings.getInstance().setTrackMax(RenderSettings.getInstance().getTrackMax() + 1);
			
			for (int j = 0; j < TimelineManager.getInstance().getBlocks().size(); j++) {
				final SubtitleBlock block = TimelineManager.getInstance().getBlocks().get(j);
				// Layer 1 is the top row, so adding one to every layer opens an empty row there.
				block.moveToLayer(block.layer + 1);
			}
			
			TimelinePanel2.getInstance().repaintTimeline(true);
		}
	}
}
