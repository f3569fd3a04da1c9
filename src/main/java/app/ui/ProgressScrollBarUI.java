/*
 * Turns a horizontal scroll bar into a playback progress display. Once playbackTime is nonzero,
 * the track turns red beyond the fraction playbackTime / (timeTotal × 1000) of its width. Before
 * that point, green shading runs up to the current time's share, marked by a red line. The thumb
 * is a translucent box with light edges, and vertical bars get no track or thumb painting.
 */
package app.ui;

import subtitle.ui.ThemeColors;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import org.daltanix.main.DaltaNix;

import subtitle2.TimelineManager;

public final class ProgressScrollBarUI extends BaseScrollBarUI {

	@Override
	protected final void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		g.setColor(ThemeColors.gray30);

		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
			g.fillRect(incrButton.getWidth(), 0, trackBounds.width + 100, trackBounds.height);
			// While playbackTime is 0, only the grey fill is drawn.
			if (DaltaNix.getInstance().playbackTime != 0) {
				g.setColor(ThemeColors.brownRed);
				// Start of the red region. With playbackTime 30000, timeTotal 60 and a 600-pixel
				// track, x = 30000 / 60000 × 600 = 300, so red covers 300 to 600.
				int x = (int) ((((float) DaltaNix.getInstance().playbackTime) / (TimelineManager.getInstance().timeTotal * 1000)) * trackBounds.width);
				g.fillRect(x, 0, trackBounds.width - x, trackBounds.height);

				g.setColor(ThemeColors.greenTranslucent60);
				 // x is rescaled to the current time's share of playbackTime within the first
				 // span; current time 15000 of 30000 turns 300 into 150.
				 x = (int) ((((float) TimelineManager.getInstance().getCurrentTime()) / DaltaNix.getInstance().playbackTime) * x);
				g.fillRect(0, 4, x + 1, trackBounds.height - 8);
				g.setColor(ThemeColors.brightRed);
				g.drawLine(x, 3, x, trackBounds.height - 4);
			}
		}
	}

	@Override
	protected final void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		g.translate(thumbBounds.x, thumbBounds.y);

		// Vertical bars draw nothing here.
		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
			g.setColor(ThemeColors.paleGrayTranslucent);
			g.fillRect(1, 1, thumbBounds.width - 2, thumbBounds.height - 2);

			g.setColor(ThemeColors.white100Translucent);
			g.drawLine(1, 1, 1, thumbBounds.height - 2);
			g.drawLine(thumbBounds.width - 2, 1, thumbBounds.width - 2, thumbBounds.height - 2);
		}

	}

}
