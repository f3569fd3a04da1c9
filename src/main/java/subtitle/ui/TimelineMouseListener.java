/*
 * Handles clicks on the timeline's track header column. A click inside the track rows flips the
 * visibility flag of the clicked layer and repaints the panel. A click in the ruler strip opens
 * the panel's track popup menu. Clicks below the last row do nothing.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.settings.RenderSettings;
import subtitle2.TimelineManager;

final class TimelineMouseListener extends MouseAdapter {
	
	private TimelinePanel timeline;
	
	TimelineMouseListener(TimelinePanel timeline) {
		this.timeline = timeline;
	}
	
	@Override
	public final void mouseClicked(MouseEvent evt) {
		
		if (evt.getY() > RenderSettings.getInstance().getRulerHeight()) {
			if (evt.getY() < RenderSettings.getInstance().getRulerHeight() + (RenderSettings.getInstance().getTrackMax() * RenderSettings.getInstance().getTrackHeight())) {

				// With ruler 30 and track height 20, y 55 gives 1 + 22/20 = 2; the 3 px offset
				// means y 50 to 52 still count as layer 1.
				int layerId = 1 + ( evt.getY() - RenderSettings.getInstance().getRulerHeight() - 3) / RenderSettings.getInstance().getTrackHeight();
				TimelineManager.getInstance().layerVisible[layerId] = !TimelineManager.getInstance().layerVisible[layerId];
				timeline.repaint();
			}

		} else {
			if (timeline.popupMenu != null) {
				timeline.popupMenu.show(timeline, evt.getX(), evt.getY());
			}
		}
	}
}
