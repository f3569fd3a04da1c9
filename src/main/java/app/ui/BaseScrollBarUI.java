/*
 * Restyles a Swing scroll bar as a flat bar. Both arrow buttons are created at zero size, so the
 * track and thumb get the whole length. The track is filled dark grey, and the thumb is an
 * anti-aliased rounded rectangle in a lighter grey. Subclasses can override either painting method
 * and keep the zero-size buttons.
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

public class BaseScrollBarUI extends BasicScrollBarUI {

	/**
	 * Shared zero-by-zero size, used as preferred, minimum and maximum size, so layout gives the
	 * arrow buttons no space.
	 */
	private static Dimension BUTTON_SIZE = new Dimension(0, 0);

	/**
	 * The base UI still needs a button object to lay out and read; this one is non-focusable and
	 * pinned to zero size.
	 */
	protected JButton createIncreaseButton(int orientation) {
		JButton button = new JButton();
		button.setFocusable(false);
		button.setPreferredSize(BUTTON_SIZE);
		button.setMinimumSize(BUTTON_SIZE);
		button.setMaximumSize(BUTTON_SIZE);
		return button;
	}

	protected JButton createDecreaseButton(int orientation) {
		JButton button = new JButton();
		button.setFocusable(false);
		button.setPreferredSize(BUTTON_SIZE);
		button.setMinimumSize(BUTTON_SIZE);
		button.setMaximumSize(BUTTON_SIZE);
		return button;
	}

	/**
	 * The fill starts after the increase button's height or width, which is zero when layout
	 * honours BUTTON_SIZE.
	 */
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		g.setColor(ThemeColors.gray30);

		if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
			g.fillRect(0, incrButton.getHeight(), trackBounds.width, trackBounds.height);
		}

		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
			g.fillRect(incrButton.getWidth(), 0, trackBounds.width + 100, trackBounds.height);
		}
	}

	/**
	 * Moving the origin to the thumb lets the shape use thumb-local coordinates, inset 3 pixels
	 * across the bar and 1 along it, with 10-pixel corner arcs; a 12x80 vertical thumb gives a
	 * 6x78 shape at (3,1).
	 */
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		g.translate(thumbBounds.x, thumbBounds.y);
		g.setColor(ThemeColors.gray50);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
			g2d.fillRoundRect(3, 1, thumbBounds.width - 6, thumbBounds.height - 2, 10, 10);
		}

		if (scrollbar.getOrientation() == JScrollBar.HORIZONTAL) {
			g2d.fillRoundRect(1, 3, thumbBounds.width - 2, thumbBounds.height - 6, 10, 10);
		}
	}

}
