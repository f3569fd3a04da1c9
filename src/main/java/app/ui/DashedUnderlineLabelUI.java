/*
 * Label UI that paints enabled text normally and then draws a dotted underline beneath it.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

public final class DashedUnderlineLabelUI extends BasicLabelUI {

	/**
	 * Draws 0.7 pixels and skips 3.3, so the pattern repeats every 4 pixels; square caps make each
	 * dash a short dot.
	 */
	private float[] dashPattern = new float[] { 0.7f, 3.3f };
	private BasicStroke dashStroke = new BasicStroke(1, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1, dashPattern, 0);

	@Override
	protected final void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
		super.paintEnabledText(l, g, s, textX, textY);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setStroke(this.dashStroke);
		// The line runs 2 pixels below the baseline, from one pixel right of the text start to
		// textX plus the label's full width.
		g2d.drawLine(textX + 1, textY + 2, textX + l.getWidth(), textY + 2);
	}
}
