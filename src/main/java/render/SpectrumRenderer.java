/*
 * Turns a Spectrogram's 0-1 grid into an ARGB image: one pixel column per frame and one row per
 * bin. An empty spectrogram gives a 1x1 transparent image.
 */
package render;

import java.awt.Color;
import java.awt.image.BufferedImage;

import audio.Spectrogram;

/**
 * 把频谱图数据画成图像：横轴为时间（每帧一列），纵轴为频率（低频在下），强度越大颜色越亮越不透明。
 */
public final class SpectrumRenderer {

	public BufferedImage render(Spectrogram spectrogram) {
		float[][] data = spectrogram.getData();
		int width = Math.max(1, data.length);
		int height = data.length == 0 ? 1 : Math.max(1, data[0].length);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < data.length; x++) {
			for (int y = 0; y < data[x].length; y++) {
				float v = data[x][y];
				// Hue runs from 0.66 (blue) at 0 to 0 (red) at 1, and brightness equals the value,
				// so quiet bins are dark.
				int rgb = Color.HSBtoRGB(0.66f * (1f - v), 1f, v) & 0xffffff;
				// Alpha is v × 255, so silent bins are transparent. The row is flipped so bin 0
				// lands at the bottom.
				image.setRGB(x, height - 1 - y, ((int) (v * 255) << 24) | rgb);
			}
		}
		return image;
	}
}
