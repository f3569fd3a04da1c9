/*
 * Paints the watermark preview in three steps. It draws a checkerboard, then a dark rectangle for
 * the video canvas, scaled to fit the panel while keeping the model's canvasWidth:canvasHeight
 * ratio and centered on the other axis. Then it draws the model's image, scaled by the same factor
 * and placed from the model's sliders with the opacity slider as alpha.
 */
package subtitle.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class PreviewPanel extends JPanel {
	
	private WatermarkModel model;
	/**
	 * Checkerboard square size in pixels.
	 */
	private int cellSize = 12;
	
	
	PreviewPanel(WatermarkModel model) {
		this.model = model;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 0, getWidth(), getHeight());

		g.setColor(ThemeColors.black50);
		// Each row fills every other cell, shifted one cell on odd rows. The loops continue while
		// a cell's start is inside the panel, so partial edge cells are drawn too.
		for (int i = 0; i * this.cellSize <= getHeight(); i++) {
			for (int j = 0; j * this.cellSize <= getWidth(); j += 2) {
				if (i % 2 == 0) {
					g.fillRect(j * this.cellSize, i * this.cellSize, this.cellSize, this.cellSize);
				} else {
					g.fillRect((j + 1) * this.cellSize, i * this.cellSize, this.cellSize, this.cellSize);
				}
			}
		}
		int videoX = 0;
		int videoY = 0;
		int scaledWidth;
		int scaledHeight;

		g.setColor(ThemeColors.black180);
		// Compares the height the canvas would need at full panel width with the panel height.
		// Example: a 400x300 panel and a 1920x1080 canvas need 225, which fits, so the width
		// branch runs with videoY (300-225)/2 = 37.
		if ((float) getWidth() / this.model.canvasWidth * this.model.canvasHeight > getHeight()) {
			// fit the video area to the panel height
			scaledHeight = getHeight();
			scaledWidth = (int) (scaledHeight / (float) this.model.canvasHeight * this.model.canvasWidth);
			videoX = (getWidth() - scaledWidth) / 2;
			g.fillRect(videoX, 0, scaledWidth, scaledHeight);
		} else {
			// fit the video area to the panel width
			scaledWidth = getWidth();
			scaledHeight = (int) (scaledWidth / (float) this.model.canvasWidth * this.model.canvasHeight);
			videoY = (getHeight() - scaledHeight) / 2;
			g.fillRect(0, videoY, scaledWidth, scaledHeight);
		}

		if (this.model.image != null) {
			// The image is scaled by the same factor as the canvas, so it keeps its size relative
			// to the video.
			final int imageWidth = (int) (this.model.imageWidth * ((float) scaledWidth / this.model.canvasWidth));
			final int imageHeight = (int) (this.model.imageHeight * ((float) scaledHeight / this.model.canvasHeight));
			
			final int originX = (int) ((scaledWidth - imageWidth) * (this.model.xSlider.getValue() / this.model.xSlider.getMaximum()));
			final int originY = (int) ((scaledHeight - imageHeight) * (this.model.ySlider.getValue() / this.model.ySlider.getMaximum()));

			final Graphics2D g2 = (Graphics2D) g;

			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.model.opacitySlider.getValue() / this.model.opacitySlider.getMaximum()));

			// Offsetting by videoX/videoY makes the image position relative to the canvas
			// rectangle, not to the panel.
			g2.drawImage(this.model.image, originX + videoX, originY + videoY, imageWidth, imageHeight, null);
		}
	}

	
}
