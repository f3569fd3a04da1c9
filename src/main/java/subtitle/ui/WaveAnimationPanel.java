/*
 * Draws five colored waves that move as a 25 ms Swing timer, through WaveTimerListener, shifts
 * their phases and repaints. Each paint draws the waves only from x 0 to xLimit, then widens
 * xLimit by 15, so the waves sweep in from the left until they reach the panel width. Each wave is
 * a sine of x with its own phase, scaled by amplitude. It is then shaped either by a cubed-sine
 * envelope that is zero at both edges or by a factor growing with x squared.
 */
package subtitle.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.Timer;

public final class WaveAnimationPanel extends JPanel {

	/**
	 * Phases in degrees, lowered by WaveTimerListener on each tick; the different start values
	 * keep the waves apart.
	 */
	float phaseA = 0;
	float phaseB = 60;
	float phaseC = 138;
	float phaseD = 211;
	float phaseE = 299;

	/**
	 * Peak height in pixels before the envelope or growth factor; changed through setAmplitude.
	 */
	private int amplitude = 100;
	private Color colorGreen = new Color(24, 217, 137, 250);
	private Color colorRed = new Color(236, 57, 95, 220);
	private Color colorCyan = new Color(0, 240, 255, 240);
	private Color colorYellow = new Color(255, 198, 0, 200);
	private Color colorMagenta = new Color(230, 22, 180, 200);

	/**
	 * Right end of the drawn part. It grows by 15 per paint, and once past the width it alternates
	 * between the width and the width plus 15.
	 */
	private int xLimit = 5;
	/**
	 * True selects the sine envelope; false selects the x-squared growth factor.
	 */
	private boolean useEnvelope = false;

	
	public WaveAnimationPanel() {
		// A Swing Timer fires on the event thread, so phase updates and painting never run at the
		// same time.
		Timer t = new Timer(25, new WaveTimerListener(this));
		t.setRepeats(true);
		t.start();
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Half the panel height; every wave is centered vertically on this line.
		final int h = getHeight() / 2;
		float x = 0;

		float yTotal = 0;
		int prevY = 0;

		g2.setColor(this.colorMagenta);
		g2.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		for (x = 0; x < this.xLimit; x += 20) {

			// Converts the phase from degrees to radians; x/45 gives a period of about 283 pixels.
			// The cast truncates the value to whole pixels.
			float yA = (int) (Math.sin(x / 45.0f + (phaseE / 360.0f) * 2 * Math.PI) * this.amplitude);

			if (this.useEnvelope) {
				// sin(x/width*π) cubed is 0 at both edges and 1 in the middle, tapering the wave
				// toward the sides.
				yTotal = (float) (yA * Math.pow(Math.sin(x / getWidth() * Math.PI), 3));
			} else {
				// Without the envelope, the wave grows with x squared. Example: at x 300,
				// 0.0000035*90000 = 0.315, so a peak of 100 becomes about 31 pixels.
				yTotal = yA * 0.0000035f * x * x;
			}

			// Each segment joins the previous y to the new one. The start x is set
			// back a few pixels, differently per wave.
			g2.drawLine((int) x - 3, prevY + h, (int) x, (int) yTotal + h);

			// This point becomes the start of the next segment. prevY is reset to 0 before each
			// wave, so every wave starts on the center line.
			prevY = (int) yTotal;
		}

		prevY = 0;

		g2.setColor(this.colorYellow);

		// Each wave samples at its own step (20, 15, 9, 5, 15) and starts its segments a different
		// distance back.
		for (x = 0; x < this.xLimit; x += 15) {

			float yA = (int) (Math.sin(x / 45.0f + (phaseA / 360.0f) * 2 * Math.PI) * this.amplitude);

			if (this.useEnvelope) {
				yTotal = (float) (yA * Math.pow(Math.sin(x / getWidth() * Math.PI), 3));
			} else {
				yTotal = yA * 0.0000035f * x * x;
			}

			g2.drawLine((int) x - 1, prevY + h, (int) x, (int) yTotal + h);

			prevY = (int) yTotal;
		}

		prevY = 0;

		g2.setColor(this.colorCyan);

		for (x = 0; x < this.xLimit; x += 9) {

			float yA = (int) (Math.sin(x / 45.0f + (phaseB / 360.0f) * 2 * Math.PI) * this.amplitude);

			if (this.useEnvelope) {
				yTotal = (float) (yA * Math.pow(Math.sin(x / getWidth() * Math.PI), 3));
			} else {
				yTotal = yA * 0.0000035f * x * x;
			}

			g2.drawLine((int) x - 4, prevY + h, (int) x, (int) yTotal + h);

			prevY = (int) yTotal;
		}

		prevY = 0;

		g2.setColor(this.colorRed);

		for (x = 0; x < this.xLimit; x += 5) {

			float yA = (int) (Math.sin(x / 45.0f + (phaseC / 360.0f) * 2 * Math.PI) * this.amplitude);

			if (this.useEnvelope) {
				yTotal = (float) (yA * Math.pow(Math.sin(x / getWidth() * Math.PI), 3));
			} else {
				yTotal = yA * 0.0000035f * x * x;
			}

			// Red segments are vertical because both ends share the same x.
			g2.drawLine((int) x, prevY + h, (int) x, (int) yTotal + h);

			prevY = (int) yTotal;
		}

		prevY = 0;

		g2.setColor(this.colorGreen);

		for (x = 0; x < this.xLimit; x += 15) {

			float yA = (int) (Math.sin(x / 45.0f + (this.phaseD / 360.0f) * 2 * Math.PI) * this.amplitude);

			if (this.useEnvelope) {
				yTotal = (float) (yA * Math.pow(Math.sin(x / getWidth() * Math.PI), 3));
			} else {
				yTotal = yA * 0.0000035f * x * x;
			}

			g2.drawLine((int) x - 15, prevY + h, (int) x, (int) yTotal + h);

			prevY = (int) yTotal;
		}

		// Clamping happens only after the limit passes the width, so a wider panel lets it grow
		// again by 15 per paint.
		if (this.xLimit > getWidth()) {
			this.xLimit = getWidth();
		} else {
			this.xLimit += 15;
		}
	}

	
	/**
	 * Used from the next paint on, at most one timer tick later.
	 */
	public final void setAmplitude(int value) {
		this.amplitude = value;
	}

	
	public final void setEnvelope(boolean flag) {
		this.useEnvelope = flag;
	}

}
