/*
 * Draws a round widget in one of two modes fixed at construction: a progress ball, where a pie
 * sweeps clockwise from twelve o'clock by angle degrees over a gray disc, or a knob, whose pointer
 * turns once per 1000 units of value and whose value is drawn as centered text. In knob mode a
 * nested drag handler changes the value through the shared pressX and pressValue fields. The
 * state, angle, spinning and value setters repaint at once, while unit and display mode show at
 * the next repaint.
 */
package widgets;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import app.fonts.AppFonts;
import subtitle.ui.ThemeColors;

/**
 * 圆形指示器。knob为false时是缓冲球：红色（状态2）表示缓冲中，绿色（状态3）表示可以播放，弧度表示缓冲进度；
 * knob为true时是旋钮：左右拖拽改变数值，双击以外的操作由使用者添加的监听器处理
 */
public final class BufferIndicator extends JComponent {

	private boolean knob;
	private boolean spinning;
	/**
	 * Only 2 draws red; 3 and any other value draw green.
	 */
	private int state = 3;
	private long angle = 359;

	private long value = 0;
	private String unit = "";
	private int displayMode = 1;

	/**
	 * Recorded on press so each drag step is measured from the press point, not from the previous
	 * event.
	 */
	private int pressX;
	private long pressValue;

	public BufferIndicator(boolean knob) {
		this.knob = knob;
		if (knob) {
			KnobDragHandler handler = new KnobDragHandler();
			addMouseListener(handler);
			addMouseMotionListener(handler);
		}
	}

	public final void setSpinning(boolean spinning) {
		this.spinning = spinning;
		repaint();
	}

	public final void setState(int state) {
		this.state = state;
		repaint();
	}

	public final void setAngle(long angle) {
		this.angle = angle;
		repaint();
	}

	public final long getValue() {
		return value;
	}

	public final void setValue(long value) {
		this.value = value;
		repaint();
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * 1：数值加单位；2：数值按1/500显示为百分比
	 */
	public final void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	/**
	 * 旋钮没有输入框，数值只能拖拽调整
	 */
	public final void setEditable(boolean editable) {
	}

	@Override
	protected final void paintComponent(Graphics g_) {
		Graphics2D g = (Graphics2D) g_.create();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The square side is the shorter side minus 4, centered: a 100x60 component gives size 56
		// at x 22, y 2.
		int size = Math.min(getWidth(), getHeight()) - 4;
		int x = (getWidth() - size) / 2;
		int y = (getHeight() - size) / 2;
		if (knob) {
			g.setColor(ThemeColors.gray40);
			g.fillOval(x, y, size, size);
			g.setStroke(new BasicStroke(3f));
			g.setColor(ThemeColors.orangeAccent);
			// 每1000为一圈
			int a = (int) (value % 1000 * 360 / 1000);
			// a counts degrees clockwise from the top, so 90 - a is the math angle, and y is
			// subtracted because screen y grows downward; value 1250 gives a = 90, a pointer at
			// three o'clock.
			double r = Math.toRadians(90 - a);
			int cx = x + size / 2;
			int cy = y + size / 2;
			g.drawLine(cx + (int) (Math.cos(r) * size / 4), cy - (int) (Math.sin(r) * size / 4),
					cx + (int) (Math.cos(r) * size / 2), cy - (int) (Math.sin(r) * size / 2));
			String text;
			if (displayMode == 2) {
				text = String.format("%.2f%%", value / 500f);
			} else {
				text = value + unit;
			}
			g.setFont(AppFonts.roboto14);
			g.setColor(ThemeColors.white240);
			FontMetrics fm = g.getFontMetrics();
			g.drawString(text, (getWidth() - fm.stringWidth(text)) / 2, getHeight() / 2 + fm.getAscent() / 2);
		} else {
			Color color = (state == 2) ? ThemeColors.red : ThemeColors.green;
			g.setColor(ThemeColors.gray30);
			g.fillOval(x, y, size, size);
			g.setColor(color);
			// Start 90 is twelve o'clock and the negative extent sweeps clockwise, so angle 90
			// fills the quarter up to three o'clock.
			g.fillArc(x, y, size, size, 90, (int) -angle);
			if (spinning) {
				g.setColor(ThemeColors.white150Translucent);
				g.drawOval(x, y, size, size);
			}
		}
		g.dispose();
	}

	private final class KnobDragHandler extends MouseAdapter {

		@Override
		public final void mousePressed(MouseEvent e) {
			pressX = e.getX();
			pressValue = value;
		}

		@Override
		public final void mouseDragged(MouseEvent e) {
			// 每像素10个单位
			setValue(pressValue + (e.getX() - pressX) * 10L);
		}
	}
}
