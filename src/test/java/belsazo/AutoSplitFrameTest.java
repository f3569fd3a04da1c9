/*
 * Runs AutoSplitFrame's automatic split on a generated 3-second WAV and checks the start and end
 * marks left in WidgetRegistry, the waveform panel's drawing, and the effect of the minimum speech
 * length slider. setUp points java.io.tmpdir at a fresh folder per test and writes
 * Daltanix/tempaudio.wav there before the frame is built. tearDown restores tmpdir, puts the
 * minimum speech length back to 200 and clears SpectrumLoader.spectrum, so these shared singletons
 * start each test the same way.
 */
package belsazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.audio.SpectrumLoader;
import subtitle.ui.MarkLabel;
import subtitle2.TimelineManager;
import subtitle2.WidgetRegistry;
import wav.AudioSpectrumData;

public class AutoSplitFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String oldTmp;
	private AutoSplitFrame frame;

	@Before
	public void setUp() throws Exception {
		// Kept so tearDown can restore the property even after a failing test.
		oldTmp = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", tmp.getRoot().getAbsolutePath());
		File dir = new File(tmp.getRoot(), "Daltanix");
		dir.mkdirs();
		// three tone bursts between silences, the last one running to the end of the audio
		// (the WAV SpectrumLoader writes: 6 kHz mono unsigned 8 bit)
		Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
				"aevalsrc=0.5*sin(2*PI*440*t)*(between(t\\,0.5\\,1.0)+between(t\\,1.5\\,2.2)+between(t\\,2.7\\,3.0)):s=6000:d=3",
				"-acodec", "pcm_u8", "-ac", "1", "-ar", "6000", "-y", new File(dir, "tempaudio.wav").getAbsolutePath())
				.inheritIO().start();
		assertEquals(0, p.waitFor());
		DaltaNix.getInstance().mediaPath = "clip.mp4";
		SwingUtilities.invokeAndWait(() -> frame = new AutoSplitFrame());
	}

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		// SplitSettings is a singleton that the slider test changes, so the value is reset after
		// every test.
		SplitSettings.getInstance().setSpeechMinLength(200);
		SpectrumLoader.spectrum = null;
		System.setProperty("java.io.tmpdir", oldTmp);
	}

	/**
	 * Clicks the split button, then joins each live AudioAnalysisThread for up to 10 s. The sorted
	 * marks are returned flattened as time, type pairs.
	 */
	private long[] split() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.autosplitbutton.dispatchEvent(new MouseEvent(frame.autosplitbutton,
				MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof AudioAnalysisThread) {
				t.join(10000);
			}
		}
		Vector<MarkLabel> marks = WidgetRegistry.getInstance().getSortedWidgets();
		long[] result = new long[marks.size() * 2];
		for (int i = 0; i < marks.size(); i++) {
			result[2 * i] = marks.get(i).getTime();
			result[2 * i + 1] = marks.get(i).getMarkType();
		}
		return result;
	}

	private static void assertMarks(long[] expected, long[] actual) {
		assertEquals("marks", expected.length, actual.length);
		for (int i = 0; i < expected.length; i += 2) {
			// Times may differ by 5 ms; types must match exactly.
			assertTrue("mark " + actual[i] + " expected near " + expected[i], Math.abs(expected[i] - actual[i]) <= 5);
			assertEquals(expected[i + 1], actual[i + 1]);
		}
	}

	@Test
	public void splitMakesOneBlockPerBurst() throws Exception {
		// start 100 at burst start - lead 10, end 900 at burst end + padding 10
		assertMarks(new long[] { 490, 100, 1010, 900, 1490, 100, 2210, 900, 2690, 100, 3010, 900 }, split());
	}

	@Test
	public void waveformShowsTheBursts() throws Exception {
		// Loads the spectrum from the generated WAV so the waveform panel has data to draw.
		SpectrumLoader.spectrum = new AudioSpectrumData(new File(tmp.getRoot(), "Daltanix/tempaudio.wav").getPath());
		BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			TimelineManager.getInstance().setCurrentTime(0);
			frame.waveformpanel.setSize(200, 100);
			frame.waveformpanel.paint(img.getGraphics());
		});
		// 25 ms a pixel from the playhead: 750 ms is in the first burst, 1250 ms is silence
		assertTrue(img.getRGB(30, 30) != img.getRGB(50, 30));
		// At a silent column the upper and lower rows are drawn alike.
		assertEquals(img.getRGB(50, 30), img.getRGB(50, 70));
	}

	@Test
	public void longerSpeechMinimumDropsShortBurst() throws Exception {
		// With a 400 ms minimum, the third burst (2.7–3.0 s, 300 ms) is dropped. The 500 ms and
		// 700 ms bursts stay.
		frame.sliderSpeechMinLength.setValue(400f);
		assertEquals(400, SplitSettings.getInstance().getSpeechMinLength());
		assertMarks(new long[] { 490, 100, 1010, 900, 1490, 100, 2210, 900 }, split());
	}
}
