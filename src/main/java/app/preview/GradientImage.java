/*
 * Builds a shared gradient strip once, at class load, so every reader gets the same ready-made
 * image.
 */
package app.preview;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.image.BufferedImage;

public final class GradientImage {

	// 1x80 vertical green gradient, fading in from fully transparent at the top
	public static BufferedImage gradientImage;
	static {
		gradientImage = new BufferedImage(1, 80, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = gradientImage.createGraphics();
		// Alpha rises from 0x00 to 0x64 over the top 20% (0.2 × 80 = 16 px), then to 0xf0 at the
		// bottom, while the RGB part stays the same.
		float fractions[] = { .0f, 0.2f, 1f };
		Color colors[] = { new Color(0x003da67b, true), new Color(0x643da67b, true),
				new Color(0xf03da67b, true) };
		Paint paint = new LinearGradientPaint(0, 0, 0, gradientImage.getHeight(),
				fractions, colors);
		g.setPaint(paint);
		// A one-pixel line from y = 0 to the image height covers the whole single column.
		g.drawLine(0, 0, 0, gradientImage.getHeight());
	}

}
