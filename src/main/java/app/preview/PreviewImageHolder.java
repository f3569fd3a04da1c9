/*
 * Singleton that keeps the latest preview image and a ready flag. setImage stores a non-null image
 * and queues a timeline repaint on the Swing thread. clear drops the image, repaints at once and
 * starts a DelayedGc.
 */
package app.preview;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import ffmpeg.FfmpegLocator;
import app.subtitle.DelayedGc;
import org.daltanix.main.DaltaNix;
import subtitle.ui.TimelinePanel2;

public final class PreviewImageHolder {

	public final BufferedImage getImage() {
		return image;
	}

	private PreviewImageHolder() {
	}

	public static PreviewImageHolder getInstance() {
		return INSTANCE;
	}

	public static int getPreviewZoom() {
		return FfmpegLocator.timeToPixel(DaltaNix.getInstance().playbackTime);
	}

	public final boolean isImageReady() {
		return imageReady;
	}

	public final void setImage(BufferedImage image) {
		// A null image is ignored, leaving the previous image and ready flag as they were.
		if (image == null) {
			return;
		}
		this.image = image;
		imageReady = true;
		SwingUtilities.invokeLater(new PreviewUpdateTask(this));
	}

	public final void clear() {
		imageReady = false;
		image = null;
		TimelinePanel2.getInstance().repaintTimeline(false);
		DelayedGc gc = new DelayedGc(1);
		gc.start();
	}

	private boolean imageReady = false;
	private BufferedImage image;
	private static final PreviewImageHolder INSTANCE = new PreviewImageHolder();

}
