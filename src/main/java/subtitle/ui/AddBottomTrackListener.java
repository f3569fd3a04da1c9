/*
 * Popup-menu action that adds one track below the existing ones, up to a limit of 15. Existing
 * blocks keep their layer numbers, and the timeline is then redrawn.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.settings.RenderSettings;

final class AddBottomTrackListener implements ActionListener {
	
	AddBottomTrackListener(TimelinePanel timelinePanel) {
		
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		if (RenderSettings.getInstance().getTrackMax() < 15 ) {
			RenderSettings.getInstance().setTrackMax(RenderSettings.getInstance().getTrackMax() + 1);
			TimelinePanel2.getInstance().repaintTimeline(true);
		}
	}
}
