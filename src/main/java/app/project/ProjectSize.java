/*
 * Builds and caches the overlay image and redraws it when resize changes the size or setShow43 is
 * called; getImage returns the cached image. The constructor goes through resize, so an image
 * exists right after construction.
 */
package app.project;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * 安全线图层：a transparent image of the frame size with the action-safe (90%) and title-safe (80%)
 * frames and a centre cross, plus the 4:3 frames when show43 is set.
 */
public final class ProjectSize {
	private int width;
	private int height;
	private boolean show43 = false;
	private BufferedImage image;

	public ProjectSize(int width, int height) {
		resize(width, height);
	}

	public final void resize(int width, int height) {
		// The null check makes the first call, from the constructor, always draw; later calls skip
		// the redraw only when the size is unchanged.
		if (image != null && this.width == width && this.height == height) {
			return;
		}
		this.width = width;
		this.height = height;
		draw();
	}

	public final void setShow43(boolean show43) {
		this.show43 = show43;
		draw();
	}

	public final Image getImage() {
		return image;
	}

	private void draw() {
		// Math.max keeps the image at least 1×1, since BufferedImage rejects zero or negative
		// sizes; the frames below still use the raw width and height.
		image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setStroke(new BasicStroke(1));
		g.setColor(new Color(255, 255, 0, 180));
		drawFrame(g, 0, width, 0.9f);
		g.setColor(new Color(0, 255, 255, 180));
		drawFrame(g, 0, width, 0.8f);
		if (show43) {
			// 4:3画面居中
			int w43 = Math.min(width, height * 4 / 3);
			// For 1920×1080, w43 = min(1920, 1440) = 1440 and x43 = 240, which centres the 4:3
			// frame horizontally.
			int x43 = (width - w43) / 2;
			g.setColor(new Color(255, 128, 0, 180));
			drawFrame(g, x43, w43, 1f);
			drawFrame(g, x43, w43, 0.8f);
		}
		g.setColor(new Color(255, 255, 255, 120));
		g.drawLine(width / 2 - 10, height / 2, width / 2 + 10, height / 2);
		g.drawLine(width / 2, height / 2 - 10, width / 2, height / 2 + 10);
		g.dispose();
	}

	private void drawFrame(Graphics2D g, int x, int w, float scale) {
		// The frame is scaled about the centre of the span x..x+w and the full height; w 1920,
		// height 1080, scale 0.9 gives 1728×972 at (96, 54), and the -1 keeps the outline inside
		// that box.
		int fw = Math.round(w * scale);
		int fh = Math.round(height * scale);
		g.drawRect(x + (w - fw) / 2, (height - fh) / 2, fw - 1, fh - 1);
	}
}
