/*
 * Static holder for a player watermark. show() builds the WatermarkModel dialog once and captures
 * the media player. prepareFiles() picks a random base name and two PNG paths under the temp
 * directory. writeImages() saves the images there and pushes the logo to the player. All state is
 * static and shared, so prepareFiles must run before writeImages or getLogoFile has files to use,
 * and show() must have captured the player before a logo is applied.
 */
package app.audio;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.daltanix.main.PlayerState;
import subtitle.ui.WatermarkModel;
import uk.co.caprica.vlcj.player.MediaPlayer;

public final class WatermarkManager {

	public static void show() {
		if (dialog == null) {

			dialog = new WatermarkModel();
			mediaPlayer = PlayerState.getInstance().getPlayer().getMediaPlayer();
		}
		dialog.setVisible(true);
	}

	public static void prepareFiles() {
		// A fresh UUID on each call points logoFile and fixedLogoFile at a new pair of names, and
		// the previous pair is no longer referenced here.
		baseName = UUID.randomUUID().toString();
		String path = System.getProperty("java.io.tmpdir");
		if (!path.endsWith(File.separator)) {
			path += File.separator;
		}
		path += "Daltanix" + File.separator + "Watermark";
		File pathFile = new File(path);
		pathFile.mkdirs();
		logoFile = new File(pathFile, baseName + ".png");
		fixedLogoFile = new File(pathFile, baseName + "-fixed.png");
	}

	public static void writeImages(BufferedImage logoImage, BufferedImage fixedLogoImage) {
		// Does nothing until prepareFiles has set logoFile. If an IOException is thrown, applyLogo
		// is skipped and the player keeps whatever logo it had.
		if (logoFile != null) {
			try {
				ImageIO.write(logoImage, "png", logoFile);
				if (fixedLogoImage != null) {
					ImageIO.write(fixedLogoImage, "png", fixedLogoFile);
				}
				applyLogo();
			} catch (IOException e) {
			}
		}
	}

	public static void setLogoEnabled(boolean logoEnabled) {
		WatermarkManager.logoEnabled = logoEnabled;
		applyLogo();
	}

	private static void applyLogo() {
		if (logoFile != null) {
			mediaPlayer.enableLogo(logoEnabled);
			mediaPlayer.setLogoFile(logoFile.getAbsolutePath());
			// The logo is always pinned to the top-left corner, (0, 0).
			mediaPlayer.setLogoLocation(0, 0);
		}
	}

	public static boolean isLogoEnabled() {
		return logoEnabled;
	}

	/**
	 * When fixed is asked for, the fixed copy wins whenever its file exists on disk.
	 */
	public static File getLogoFile(boolean fixed) {
		if (fixed && fixedLogoFile.exists()) {
			return fixedLogoFile;
		} else {
			return logoFile;
		}
	}

	private static WatermarkModel dialog;
	private static MediaPlayer mediaPlayer;
	private static boolean logoEnabled = false;
	private static File logoFile;
	private static File fixedLogoFile;
	private static String baseName = "xxxx";
}
