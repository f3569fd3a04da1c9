/*
 * Minimal scroll bar look. Arrow buttons are created at zero size and take no room, and no track
 * painting is done. The thumb is an anti-aliased, translucent white rounded rectangle with 6-pixel
 * corner arcs.
 */
package app.ui;

import subtitle.ui.ThemeColors;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

public final class RoundedScrollBarUI extends BasicScrollBarUI {

	/**
	 * Zero size used for preferred, minimum and maximum, so layout leaves the arrow buttons no
	 * room.
	 */
	private static Dimension BUTTON_SIZE = new Dimension(0, 0);

	/**
	 * The base UI still needs button objects; these are non-focusable and take no space.
	 */
	protected final JButton createIncreaseButton(int orientation) {
		JButton button = new JButton();
		button.setFocusable(false);
		button.setPreferredSize(BUTTON_SIZE);
		button.setMinimumSize(BUTTON_SIZE);
		button.setMaximumSize(BUTTON_SIZE);
		return button;
	}

	protected final JButton createDecreaseButton(int orientation) {
		JButton button = new JButton();
		button.setFocusable(false);
		button.setPreferredSize(BUTTON_SIZE);
		button.setMinimumSize(BUTTON_SIZE);
		button.setMaximumSize(BUTTON_SIZE);
		return button;
	}

	// the track stays transparent
	protected final void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
	}

	/**
	 * The origin moves to the thumb's corner, and the shape is inset 2 pixels across the bar and 1
	 * along it; a 10x60 vertical thumb gives a 6x58 rectangle at (2,1).
	 */
	protected final void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		g.translate(thumbBounds.x, thumbBounds.y);
		g.setColor(ThemeColors.white30Translucent);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
			g2d.fillRoundRect(2, 1, thumbBounds.width - 4, thumbBounds.height - 2, 6, 6);
		}

		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
			g2d.fillRoundRect(1, 2, thumbBounds.width - 2, thumbBounds.height - 4, 6, 6);
		}

	}

}
