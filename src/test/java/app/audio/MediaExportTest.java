/*
 * End-to-end tests of the media export jobs. Class setup builds a one-second clip with ffmpeg and
 * loads it into the application's state; each test starts an export, finds the worker thread by
 * class, answers its Swing dialogs from the test thread, joins it and checks the progress window's
 * title and the output's stream codecs. The helpers poll visible windows every 50 ms for about 10
 * seconds and search component trees depth-first. Tests share the clip, the temp folder and the
 * global singletons, so a test that changes the media path or working folder restores it in
 * finally.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.AppState;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.MediaProbe;
import org.daltanix.main.PlayerState;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gson.JsonArray;

import app.subtitle.FileUtil;
import app.vlc.VideoPanel;
import app.vlc.VlcNativeDiscovery;
import subtitle.ui.H264Options;
import subtitle.ui.H265Options;
import subtitle.ui.WatermarkModel;
import widgets.ParamSlider;

public class MediaExportTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static File clip;

	@BeforeClass
	public static void makeClip() throws Exception {
		clip = new File(tmp.getRoot(), "clip.mp4");
		// pixels twice as wide as high: 320x240 stored, 640x240 shown
		ffmpeg("-f", "lavfi", "-i", "color=c=black:s=320x240:r=25:d=1", "-f", "lavfi", "-i",
				"sine=frequency=440:duration=1", "-vf", "setsar=2", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
				"-c:a", "aac", "-shortest", clip.getAbsolutePath());
		// Points the application at the clip and stores its probe result, so every export starts
		// from it.
		DaltaNix.getInstance().mediaPath = clip.getAbsolutePath();
		MediaProbe probe = new MediaProbe(clip);
		probe.setProbeInfo(MediaProbeThread.probe(clip, false));
		AppState.getInstance().setMediaProbe(probe);
	}

	static void ffmpeg(String... args) throws Exception {
		// Prepends ffmpeg -v error -y: only errors are printed through inheritIO, -y overwrites
		// older outputs, and a non-zero exit fails the test.
		String[] cmd = new String[args.length + 4];
		cmd[0] = "ffmpeg"; cmd[1] = "-v"; cmd[2] = "error"; cmd[3] = "-y";
		System.arraycopy(args, 0, cmd, 4, args.length);
		assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
	}

	/** codec names of the file's streams, as ffprobe sees them */
	static String streams(File f) {
		assertTrue(f + " missing", f.isFile());
		JsonArray streams = MediaProbeThread.probe(f, false).getAsJsonArray("streams");
		StringBuilder sb = new StringBuilder();
		// Codec names are joined with spaces in stream order, e.g. "h264 aac".
		for (int i = 0; i < streams.size(); i++) {
			sb.append(streams.get(i).getAsJsonObject().get("codec_name").getAsString()).append(' ');
		}
		return sb.toString().trim();
	}

	static Window waitWindow(Predicate<Window> p) throws Exception {
		// 200 tries of 50 ms is about 10 seconds; fail throws, so the null return is never
		// reached.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && p.test(w)) {
					return w;
				}
			}
			Thread.sleep(50);
		}
		fail("window not shown");
		return null;
	}

	/**
	 * Depth-first over descendants only; text is compared with a button's or label's text, and a
	 * null text matches the first component of the type.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(child instanceof AbstractButton
					? ((AbstractButton) child).getText() : child instanceof JLabel ? ((JLabel) child).getText() : null))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static <T extends Thread> T job(Class<T> type) {
		// Any live thread of the class is returned; the job must already be started when this
		// runs.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (type.isInstance(t)) {
				return type.cast(t);
			}
		}
		fail(type.getSimpleName() + " not running");
		return null;
	}

	static void startOptions(Window options, String preset) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The first combo box gets the preset, then the button with that label is clicked,
			// both on the event thread.
			find(options, JComboBox.class, null).setSelectedItem(preset);
			find(options, AbstractButton.class, "开始压制").doClick();
		});
	}

	/** Answers the option dialog that the job shows with its second choice. */
	private static void chooseSecondOption() throws Exception {
		Window w = waitWindow(x -> find(x, JOptionPane.class, null) != null);
		SwingUtilities.invokeAndWait(() -> {
			JOptionPane pane = find(w, JOptionPane.class, null);
			// Setting the value on the pane closes its dialog with that answer; index 1 is the
			// second option.
			pane.setValue(pane.getOptions()[1]);
		});
	}

	@Test
	public void extractAudioWritesMp3() throws Exception {
		DaltaNix.getInstance().exportMedia("audio");
		// The thread is looked up before the dialog is answered, so the join below waits on this
		// job.
		AudioTranscodeThread t = job(AudioTranscodeThread.class);
		chooseSecondOption();
		t.join(20000);
		assertEquals("音频转码完成", t.progressDialog.getWindow().getTitle());
		assertEquals("mp3", streams(new File(tmp.getRoot(), "clip_Audio_Export/clip.mp3")));
	}

	@Test
	public void transcodeBurnsInWatermark() throws Exception {
		// the logo the user picks in the watermark dialog: a red square
		File logo = new File(tmp.getRoot(), "logo.png");
		BufferedImage red = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) red.setRGB(x, y, 0xffff0000);
		ImageIO.write(red, "png", logo);
		new VlcNativeDiscovery().discover();
		PlayerState.getInstance().setPlayer(new VideoPanel());
		SwingUtilities.invokeAndWait(WatermarkManager::show);
		WatermarkModel dialog = (WatermarkModel) waitWindow(x -> x instanceof WatermarkModel);
		// Clicked with invokeLater: the click opens a modal file dialog, which would hold an
		// invokeAndWait until it closes.
		click(find(dialog, Component.class, "选择图片…"), false);
		FileDialog fd = (FileDialog) waitWindow(x -> x instanceof FileDialog);
		// Filling in the dialog and hiding it returns control to the code that showed it, as a
		// user's choice would.
		fd.setDirectory(tmp.getRoot().getAbsolutePath());
		fd.setFile("logo.png");
		fd.setVisible(false);
		// logo at the right edge of the shown picture: the burnt-in copy is squeezed to the stored width
		SwingUtilities.invokeAndWait(() -> ((ParamSlider) find(dialog, ParamSlider.class, null).getParent().getComponent(2)).setValue(100f));
		click(find(dialog, Component.class, "应用水印"), true);
		assertTrue(WatermarkManager.isLogoEnabled());

		DaltaNix.getInstance().exportMedia("video-ffmpeg");
		SubtitleTranscoder t = job(SubtitleTranscoder.class);
		startOptions(waitWindow(x -> x instanceof H264Options), "ultrafast");
		t.join(30000);
		assertEquals("字幕压制完成", t.progressWindow.getWindow().getTitle());
		File out = new File(tmp.getRoot(), "clip_Video_Export/clip.mp4");
		assertEquals("h264 aac", streams(out));
		File frame = new File(tmp.getRoot(), "frame.png");
		// Takes one frame from the middle of the one-second output.
		ffmpeg("-ss", "0.5", "-i", out.getAbsolutePath(), "-frames:v", "1", frame.getAbsolutePath());
		BufferedImage img = ImageIO.read(frame);
		// With 2:1 pixels the 40-pixel logo at the right edge of the 640-wide shown frame becomes
		// 20 stored pixels, x 300 to 319, so x 310 must be red and x 290 still the black video.
		Color logoPixel = new Color(img.getRGB(310, 20));
		Color videoPixel = new Color(img.getRGB(290, 20));
		assertTrue("logo " + logoPixel, logoPixel.getRed() > 200 && logoPixel.getGreen() < 60);
		assertTrue("video " + videoPixel, videoPixel.getRed() < 40);
		// Disabling the watermark keeps it out of later exports.
		click(find(dialog, Component.class, "停用水印"), true);
		assertFalse(WatermarkManager.isLogoEnabled());
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
	}

	static void click(Component c, boolean wait) throws Exception {
		// A synthetic one-click MOUSE_CLICKED at (5, 5) goes straight to the component's mouse
		// listeners; wait is false for clicks that open a modal dialog.
		Runnable r = () -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
		if (wait) {
			SwingUtilities.invokeAndWait(r);
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	@Test
	public void transcodeH265() throws Exception {
		DaltaNix.getInstance().exportMedia("video-x265-ffmpeg");
		H265Transcoder t = job(H265Transcoder.class);
		startOptions(waitWindow(x -> x instanceof H265Options), "ultrafast");
		t.join(30000);
		assertEquals("字幕压制完成", t.progressWindow.getWindow().getTitle());
		// The H.265 export adds .h265 before the extension.
		assertEquals("hevc aac", streams(new File(tmp.getRoot(), "clip_Video_Export/clip.h265.mp4")));
	}

	@Test
	public void muxMkvAddsSubtitleStream() throws Exception {
		DaltaNix.getInstance().exportMedia("video-mux-ffmpeg");
		MkvMuxer t = job(MkvMuxer.class);
		t.join(20000);
		assertEquals("MKV封装完成", t.progressWindow.getWindow().getTitle());
		assertEquals("h264 aac ass", streams(new File(tmp.getRoot(), "clip_Video_Export/clip.mkv")));
	}

	@Test
	public void cancelledOptionsWriteNothing() throws Exception {
		// Removes any output from an earlier test so the final check sees only this run.
		new File(tmp.getRoot(), "clip_Video_Export/clip.mp4").delete();
		DaltaNix.getInstance().exportMedia("video-ffmpeg");
		SubtitleTranscoder t = job(SubtitleTranscoder.class);
		Window options = waitWindow(x -> x instanceof H264Options);
		SwingUtilities.invokeAndWait(() -> find(options, AbstractButton.class, "取消").doClick());
		t.join(5000);
		assertFalse(t.isAlive());
		assertFalse(new File(tmp.getRoot(), "clip_Video_Export/clip.mp4").exists());
	}

	@Test
	public void cancelStopsTranscodeEarly() throws Exception {
		File longClip = new File(tmp.getRoot(), "long.mp4");
		// A 20-second clip and the veryslow preset keep the encode running long enough to cancel.
		ffmpeg("-f", "lavfi", "-i", "testsrc=duration=20:size=320x240:rate=25", "-c:v", "libx264", "-preset", "ultrafast",
				longClip.getAbsolutePath());
		DaltaNix.getInstance().mediaPath = longClip.getAbsolutePath();
		try {
			DaltaNix.getInstance().exportMedia("video-ffmpeg");
			SubtitleTranscoder t = job(SubtitleTranscoder.class);
			startOptions(waitWindow(x -> x instanceof H264Options), "veryslow");
			// Clicks only after the progress dialog is showing.
			waitWindow(x -> x instanceof Dialog && "字幕压制/视频转码中…".equals(((Dialog) x).getTitle()));
			// click the cancel icon and confirm: ffmpeg gets "q" and closes the file early
			click(t.progressWindow.getComponent(), false);
			Window confirm = waitWindow(x -> find(x, JOptionPane.class, null) != null);
			// YES confirms the cancel question.
			SwingUtilities.invokeAndWait(() -> find(confirm, JOptionPane.class, null).setValue(JOptionPane.YES_OPTION));
			t.join(10000);
			assertFalse(t.isAlive());
			File out = new File(tmp.getRoot(), "long_Video_Export/long.mp4");
			float duration = MediaProbeThread.probe(out, false).getAsJsonObject("format").get("duration").getAsFloat();
			// Under 15 seconds shows the encode stopped before the 20-second end.
			assertTrue("duration " + duration, duration < 15);
		} finally {
			// Later tests expect the one-second clip again.
			DaltaNix.getInstance().mediaPath = clip.getAbsolutePath();
		}
	}

	@Test
	public void unstartableFfmpegEndsAsNotCompleted() throws Exception {
		// a folder named ffmpeg in the tools folder is found first and cannot be started;
		// the fonts are read from the working folder, so they are loaded before it moves
		Class.forName("app.fonts.AppFonts");
		String oldDir = System.getProperty("user.dir");
		// A fresh empty folder becomes the working folder; finally restores it for later tests.
		System.setProperty("user.dir", tmp.newFolder().getAbsolutePath());
		try {
			new File(FileUtil.getToolsDir(false), "ffmpeg").mkdirs();
			DaltaNix.getInstance().exportMedia("audio");
			AudioTranscodeThread audio = job(AudioTranscodeThread.class);
			chooseSecondOption();
			audio.join(5000);
			// Each of the three jobs must end with its not-completed title within the join time.
			assertEquals("音频转码未完成", audio.progressDialog.getWindow().getTitle());
			DaltaNix.getInstance().exportMedia("video-ffmpeg");
			SubtitleTranscoder video = job(SubtitleTranscoder.class);
			startOptions(waitWindow(x -> x instanceof H264Options), "ultrafast");
			video.join(5000);
			assertEquals("字幕压制未完成", video.progressWindow.getWindow().getTitle());
			DaltaNix.getInstance().exportMedia("video-mux-ffmpeg");
			MkvMuxer mux = job(MkvMuxer.class);
			mux.join(5000);
			assertEquals("MKV封装未完成", mux.progressWindow.getWindow().getTitle());
		} finally {
			System.setProperty("user.dir", oldDir);
		}
	}

	@Test
	public void segmentOfBlockIsCut() throws Exception {
		// the speech job cuts the block's span (200 ms to 700 ms) as 8 kHz mono 16 bit
		new AudioSegmentExtractor(clip.getAbsolutePath(), 200, 700, null).run();
		// The segment goes to a fixed temp file; 500 ms at 8000 Hz is 4000 frames, give or take
		// 80.
		File wav = new File(System.getProperty("java.io.tmpdir"), "Daltanix/tempaudio-section.wav");
		javax.sound.sampled.AudioFileFormat f = javax.sound.sampled.AudioSystem.getAudioFileFormat(wav);
		assertEquals(8000f, f.getFormat().getSampleRate(), 0f);
		assertEquals(16, f.getFormat().getSampleSizeInBits());
		assertEquals(4000, f.getFrameLength(), 80);
	}
}
