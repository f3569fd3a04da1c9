/*
 * On click, and only when AppState has a media probe, renders the watermark image onto a
 * transparent ARGB canvas the size of the model's canvas. It uses the slider position and opacity,
 * then passes the result to WatermarkManager.writeImages. When the stream width differs from the
 * canvas width, a horizontally stretched copy goes along too; otherwise null is passed.
 */
package subtitle.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import app.audio.WatermarkManager;
import org.daltanix.main.AppState;

final class WatermarkExporter extends MouseAdapter {

	
	
	private WatermarkModel model;
	
	WatermarkExporter(WatermarkModel model) {
		this.model = model;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (AppState.getInstance().getMediaProbe() != null) {

			// TYPE_INT_ARGB keeps an alpha channel, so the area around the image can stay
			// transparent.
			BufferedImage canvasImage = new BufferedImage(this.model.canvasWidth, this.model.canvasHeight, BufferedImage.TYPE_INT_ARGB);
			final Graphics2D renderGraphics = canvasImage.createGraphics();
			renderGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			// clearRect fills with the background color, here black with alpha 0, so every pixel
			// starts fully transparent.
			renderGraphics.setBackground(new Color(0, 0, 0, 0));
			renderGraphics.clearRect(0, 0, this.model.canvasWidth, this.model.canvasHeight);
			renderGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.model.opacitySlider.getValue() / this.model.opacitySlider.getMaximum()));
			final int originX = (int) ((this.model.canvasWidth - this.model.imageWidth) * (this.model.xSlider.getValue() / this.model.xSlider.getMaximum()));
			final int originY = (int) ((this.model.canvasHeight - this.model.imageHeight) * (this.model.ySlider.getValue() / this.model.ySlider.getMaximum()));
			renderGraphics.drawImage(this.model.image, originX, originY, this.model.imageWidth, this.model.imageHeight, null);

			// Stays null when the widths match and is passed that way to writeImages.
			BufferedImage imageToResize = null;
			// Only the width is rescaled and the height stays canvasHeight. Example: canvas 1920
			// and stream 1440 give a 1440-wide copy, and both images go to writeImages.
			if (AppState.getInstance().getMediaProbe().getStreamWidth() != this.model.canvasWidth) {
				// scale the canvas to the video width
				imageToResize = new BufferedImage(AppState.getInstance().getMediaProbe().getStreamWidth(), this.model.canvasHeight, BufferedImage.TYPE_INT_ARGB);
				final Graphics2D resizedGraphics = imageToResize.createGraphics();
				resizedGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				resizedGraphics.drawImage(canvasImage, 0, 0, AppState.getInstance().getMediaProbe().getStreamWidth(), this.model.canvasHeight, null);
			}
			WatermarkManager.writeImages(canvasImage, imageToResize);
		}
	}

	
	
}
