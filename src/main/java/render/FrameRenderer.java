package render;

import java.awt.image.BufferedImage;

import subtitle.style.AssStyle;

/**
 * Draws one subtitle text onto a transparent frame of the given size.
 */
public interface FrameRenderer {

	/**
	 * A null style draws with the default style.
	 */
	BufferedImage render(int width, int height, String text, AssStyle style);
}
