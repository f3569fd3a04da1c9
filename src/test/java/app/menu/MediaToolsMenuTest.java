/*
 * Exercises the media tools menu actions against a one-second H.264/AAC clip that ffmpeg builds
 * once per class: the spectrogram, the spectrogram when ffmpeg cannot be started, the media-info
 * dialog and the media-check file chooser. makeClip has to run first, because it stores the clip's
 * path and probe in the DaltaNix and AppState singletons. Background work is awaited by joining
 * the AudioInfoExtractor threads that are alive at that moment. Dialogs are then found through
 * Window.getWindows.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.daltanix.main.AppState;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.MediaProbe;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.audio.AudioInfoExtractor;
import app.preview.PreviewImageHolder;
import app.subtitle.FileUtil;
import subtitle.ui.MediaInfoDialog;

public class MediaToolsMenuTest {

	/**
	 * One folder is shared by the whole class: it holds the clip and the extra user.dir folder
	 * made by the ffmpeg test.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static File clip;

	@BeforeClass
	public static void makeClip() throws Exception {
		clip = new File(tmp.getRoot(), "clip.mp4");
		// Needs ffmpeg on the PATH. The inputs are a 320x240 test pattern at 25 fps and a 440 Hz
		// sine, both 1 s long, and -shortest trims to the shorter stream. A non-zero exit fails
		// setup for every test.
		assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
				"testsrc=duration=1:size=320x240:rate=25", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
				"-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", "-shortest", clip.getAbsolutePath())
				.inheritIO().start().waitFor());
		// Both globals are set here because the actions read the media path and the probe from
		// them, not from their arguments.
		DaltaNix.getInstance().mediaPath = clip.getAbsolutePath();
		AppState.getInstance().setMediaProbe(new MediaProbe(clip));
	}

	@Test
	public void spectrogramIsRendered() throws Exception {
		// The action runs on the EDT with a null event. Its audio extraction carries on in a
		// separate thread.
		SwingUtilities.invokeAndWait(() -> new SpectrogramAction(null).actionPerformed(null));
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof AudioInfoExtractor) {
				t.join(20000);
			}
		}
		assertTrue(PreviewImageHolder.getInstance().isImageReady());
		BufferedImage image = PreviewImageHolder.getInstance().getImage();
		// the 6 kHz WAV (about 1 s), FFT size 512, hop 512/8: (samples - 512) / 64 + 1 frames of 256 bins
		File wav = new File(System.getProperty("java.io.tmpdir"), "Daltanix/tempaudio.wav");
		// The bounds allow a few samples either side of the 6000 expected for one second at 6 kHz.
		long samples = AudioSystem.getAudioFileFormat(wav).getFrameLength();
		assertTrue(samples > 5900 && samples < 6300);
		// Worked example with 6000 samples: (6000 - 512) / 64 is 85 in long division, plus 1 gives
		// 86 columns.
		assertEquals((samples - 512) / 64 + 1, image.getWidth());
		assertEquals(256, image.getHeight());
		// the 440 Hz tone is the strongest bin: 440 / 6000 * 512 = 37.5 from the bottom
		int peak = 0;
		for (int y = 0; y < 256; y++) {
			// The test takes each pixel's alpha byte as the bin's strength in column 40. Because
			// the comparison is strict, the topmost row wins a tie.
			if ((image.getRGB(40, y) >>> 24) > (image.getRGB(40, peak) >>> 24)) {
				peak = y;
			}
		}
		// Rows count down from the top, so 255 - peak gives the bin counted from the bottom. A
		// tolerance of 1.0 accepts bin 37 or 38.
		assertEquals(37.5, 255 - peak, 1.0);
	}

	@Test
	public void unstartableFfmpegClosesTheSpectrogramDialog() throws Exception {
		// a folder named ffmpeg in the tools folder is found first and cannot be started
		String oldDir = System.getProperty("user.dir");
		// Points user.dir at an empty folder. The test relies on FileUtil.getToolsDir(false)
		// resolving under it.
		System.setProperty("user.dir", tmp.newFolder().getAbsolutePath());
		try {
			new File(FileUtil.getToolsDir(false), "ffmpeg").mkdirs();
			SwingUtilities.invokeAndWait(() -> new SpectrogramAction(null).actionPerformed(null));
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t instanceof AudioInfoExtractor) {
					t.join(5000);
				}
			}
			// The empty task runs after any events the worker queued, such as closing the dialog,
			// so the window check below sees their effect.
			SwingUtilities.invokeAndWait(() -> {
			});
			for (Window w : Window.getWindows()) {
				assertFalse(w instanceof Dialog && w.isShowing() && "提取音频信息…".equals(((Dialog) w).getTitle()));
			}
		} finally {
			// Restored in finally so later tests resolve the tools folder as before, even when an
			// assertion failed.
			System.setProperty("user.dir", oldDir);
		}
	}

	@Test
	public void mediaInfoListsStreams() throws Exception {
		// The test expects the info dialog to be showing once the EDT call returns. If it is not,
		// dialog stays null and find throws.
		SwingUtilities.invokeAndWait(() -> new MediaInfoAction(null).actionPerformed(null));
		MediaInfoDialog dialog = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof MediaInfoDialog && w.isShowing()) {
				dialog = (MediaInfoDialog) w;
			}
		}
		String text = find(dialog).getText();
		assertTrue(text, text.contains("【流 #0 video】") && text.contains("codec_name: h264"));
		assertTrue(text, text.contains("【流 #1 audio】") && text.contains("codec_name: aac"));
		dialog.dispose();
	}

	@Test
	public void mediaCheckToolProbesTheChosenFile() throws Exception {
		new MediaCheckListener(null).actionPerformed(null);
		// Polls for up to about 10 s for the chooser with this title.
		FileDialog chooser = ToolMenuTest.window(FileDialog.class, w -> "请选择要检查的媒体文件".equals(((FileDialog) w).getTitle()));
		Thread.sleep(500); // the native chooser is up before it is answered
		SwingUtilities.invokeAndWait(() -> {
			chooser.setDirectory(tmp.getRoot().getPath());
			chooser.setFile("clip.mp4");
			// Hiding the chooser after setting its directory and file stands for the user picking
			// clip.mp4.
			chooser.setVisible(false);
		});
		MediaInfoDialog dialog = ToolMenuTest.window(MediaInfoDialog.class, w -> find((Container) w).getText().contains("codec_name: h264"));
		dialog.dispose();
	}

	/**
	 * Depth-first search that returns the first JTextArea under c, or null when there is none.
	 */
	static JTextArea find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextArea) {
				return (JTextArea) child;
			}
			if (child instanceof Container && find((Container) child) != null) {
				return find((Container) child);
			}
		}
		return null;
	}
}
