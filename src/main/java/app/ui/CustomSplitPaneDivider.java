/*
 * Paints a split pane divider as a thin translucent line along its middle, stopping margin pixels
 * short of each end, plus a 5x5 square at its centre.
 */
package app.ui;

import subtitle.ui.ThemeColors;

import java.awt.Graphics;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

final class CustomSplitPaneDivider extends BasicSplitPaneDivider {

	/**
	 * Gap in pixels at each end of the line; margin << 1 is twice this, so 10 for the default 5.
	 */
	private int margin = 5;
	private CustomSplitPaneUI owner;

	/**
	 * owner is kept so paint can read the split orientation and the divider's size.
	 */
	CustomSplitPaneDivider(CustomSplitPaneUI owner, BasicSplitPaneUI ui) {
		super(ui);
		this.owner = owner;
	}

	@Override
	public final void paint(Graphics g) {
		g.setColor(ThemeColors.white100Translucent);
		if (owner.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			g.fillRect(owner.getDivider().getWidth() / 2, margin, 1, owner.getDivider().getHeight() - (margin << 1));
		} else {
			g.fillRect(margin, owner.getDivider().getHeight() / 2, owner.getDivider().getWidth() - (margin << 1), 1);
		}
		g.fillRect((this.getWidth() / 2) - 2, (this.getHeight() / 2) - 2, 5, 5);
	}
}
