/*
 * Exercises the subtitle export dialog end to end against the shared TimelineManager singleton. A
 * class-level fixture builds five blocks on tracks 1 and 2, and one of them is flagged hidden.
 * Each format test ticks one format box, clicks the export button and compares the written file
 * with exact expected text. The export helper sets mediaPath to clip.mp4 in a fresh temporary
 * folder, so output lands in clip_Subtitle_Export beside it. The fixture is built once in
 * @BeforeClass, so tests must leave the timeline unchanged; it is cleared again in @AfterClass.
 */
package subtitle.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.daltanix.main.DaltaNix;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import subtitle2.TimelineManager;

/** Each format through the export dialog, on blocks on two tracks plus one hidden block. */
public class SubtitleExportDialogTest {

	/**
	 * A new folder for each test, so every export writes into its own clip_Subtitle_Export.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void project() {
		// Removes blocks that other test classes left in the singleton, since every expected
		// output lists the exact blocks.
		TimelineManager.getInstance().clear();
		addBlock("第一句", 1000, 3000, 1, false);
		addBlock("first line", 1000, 3000, 2, false);
		addBlock("第二句", 4000, 6000, 1, false);
		// This block ends at 5000 while the track-1 block runs to 6000, so formats that merge
		// tracks split the span into 4000-5000 with both lines and 5000-6000 with the track-1 line
		// only, as the expected outputs show.
		addBlock("second", 4000, 5000, 2, false);
		// The hidden block at 7000-8000; srtAndUtf asserts that its text never reaches the output.
		addBlock("隐藏", 7000, 8000, 1, true);
	}

	@AfterClass
	public static void cleanUp() {
		TimelineManager.getInstance().clear();
	}

	/**
	 * Times are set straight on the fields, the hidden flag goes to setHighlighted, and the layer
	 * argument picks the track.
	 */
	private static void addBlock(String text, long start, long end, int layer, boolean hidden) {
		SubtitleBlock block = new SubtitleBlock(text);
		block.startTime = start;
		block.endTime = end;
		block.setHighlighted(hidden);
		TimelineManager.getInstance().addBlock(block, layer, false);
	}

	/** Checks only the given box (SRT is checked by default) and exports through the button. */
	private String export(String checkBox, String fileName, String encoding) throws Exception {
		// The media path sets the output folder and base name: clip.mp4 gives
		// clip_Subtitle_Export/clip.<ext>.
		DaltaNix.getInstance().mediaPath = new File(tmp.getRoot(), "clip.mp4").getPath();
		// invokeAndWait returns only after the click handler has run on the EDT, so the file check
		// below needs the export to be written by then.
		SwingUtilities.invokeAndWait(() -> {
			SubtitleExportDialog dialog = new SubtitleExportDialog();
			// SRT starts ticked, so it is unticked to leave only the requested format.
			dialog.srtCheck.setSelected(false);
			try {
				((JCheckBox) SubtitleExportDialog.class.getDeclaredField(checkBox).get(dialog)).setSelected(true);
			} catch (ReflectiveOperationException e) {
				// The checkbox field is read by name through reflection, so a misspelt name fails
				// here instead of exporting nothing.
				throw new AssertionError(e);
			}
			JButton button = findButton(dialog.getContentPane(), "导出");
			// A synthetic MOUSE_CLICKED at (5,5) is dispatched rather than doClick, so only a
			// mouse listener on the button reacts to it.
			button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		});
		File file = new File(tmp.getRoot(), "clip_Subtitle_Export/" + fileName);
		assertTrue(fileName, file.exists());
		// The bytes are decoded with the charset the format is expected to use; Avid DS is read as
		// UTF-16LE.
		return new String(Files.readAllBytes(file.toPath()), encoding);
	}

	/**
	 * Depth-first search by exact button text that returns the first match or null; a matching
	 * subtree is searched a second time to return its result.
	 */
	static JButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton && text.equals(((JButton) child).getText())) return (JButton) child;
			if (child instanceof Container && findButton((Container) child, text) != null) return findButton((Container) child, text);
		}
		return null;
	}

	@Test
	public void srtAndUtf() throws Exception {
		String srt = export("srtCheck", "clip.srt", "UTF-8");
		// SRT is expected with a BOM, CRLF line ends and both tracks joined in one cue; the second
		// cue stops at 5000 because of the split span.
		assertTrue(srt.startsWith("\uFEFF1\r\n00:00:01,000 --> 00:00:03,000\r\n第一句\r\nfirst line\r\n\r\n2\r\n00:00:04,000 --> 00:00:05,000\r\n"));
		assertFalse(srt.contains("隐藏"));
		// The .utf export is checked to start with the same BOM and first cue as SRT.
		assertTrue(export("utfCheck", "clip.utf", "UTF-8").startsWith("\uFEFF1\r\n00:00:01,000 --> 00:00:03,000\r\n"));
	}

	@Test
	public void microDvd() throws Exception {
		// MicroDVD frame numbers at 25 fps: 1000 ms is frame 25, 3000 is 75, 4000 is 100, 5000 is
		// 125 and 6000 is 150; track lines are joined with |.
		assertEquals("{25}{75}第一句|first line\r\n{100}{125}第二句|second\r\n{125}{150}第二句\r\n", export("microDvdCheck", "clip.sub", "UTF-8"));
	}

	@Test
	public void spruceStl() throws Exception {
		// Spruce STL uses HH:MM:SS:FF timecodes, and the split span appears as two entries that
		// share 00:00:05:00.
		assertEquals("00:00:01:00 , 00:00:03:00 , 第一句|first line\r\n00:00:04:00 , 00:00:05:00 , 第二句|second\r\n00:00:05:00 , 00:00:06:00 , 第二句\r\n",
				export("stlCheck", "clip.stl", "UTF-8"));
	}

	@Test
	public void avidDsAndFrameRate() throws Exception {
		// The file name carries the frame rate ("25.0p"); the text is expected to start with a BOM
		// followed by an @ header line.
		String avid = export("avidCheck", "clip_dscap_25.0p.txt", "UTF-16LE");
		assertTrue(avid.startsWith("\uFEFF@"));
		assertTrue(avid.contains("@时间码：NDF非丢帧时间码\r\n\r\n<begin subtitles>\r\n00:00:01:00 00:00:03:00\r\n第一句\r\nfirst line\r\n\r\n"));
		assertTrue(avid.endsWith("<end subtitles>"));
		// drop-frame can be chosen only at 29.97 and 59.94
		SwingUtilities.invokeAndWait(() -> {
			SubtitleExportDialog dialog = new SubtitleExportDialog();
			dialog.frameRateBox.setSelectedItem(29.97f);
			assertTrue(dialog.dropFrameCheck.isEnabled());
			dialog.dropFrameCheck.setSelected(false);
			dialog.frameRateBox.setSelectedItem(25.0f);
			assertFalse(dialog.dropFrameCheck.isEnabled());
			assertTrue(dialog.dropFrameCheck.isSelected());
		});
	}

	@Test
	public void encore() throws Exception {
		// The file has one leading character ahead of "1", which the expected text leaves out.
		assertEquals("1 00:00:01:00 00:00:03:00 第一句\r\nfirst line\r\n2 00:00:04:00 00:00:05:00 第二句\r\nsecond\r\n3 00:00:05:00 00:00:06:00 第二句\r\n",
				export("encoreCheck", "clip.encore.txt", "UTF-8").substring(1));
	}

	@Test
	public void webVtt() throws Exception {
		// WebVTT is compared whole: a header, no cue numbers, no BOM, and a dot before the
		// milliseconds.
		assertEquals("WEBVTT\r\n\r\n00:00:01.000 --> 00:00:03.000\r\n第一句\r\nfirst line\r\n\r\n00:00:04.000 --> 00:00:05.000\r\n第二句\r\nsecond\r\n\r\n"
				+ "00:00:05.000 --> 00:00:06.000\r\n第二句\r\n\r\n", export("webVttCheck", "clip.vtt", "UTF-8"));
	}

	@Test
	public void ttext() throws Exception {
		String ttxt = export("ttextCheck", "clip.ttxt", "UTF-8");
		// Each span opens a sample at its start; an empty sample marks 3000 and 6000, where
		// nothing follows at once, and none marks 5000 because the next span starts there.
		assertTrue(ttxt.contains("<TextSample sampleTime=\"00:00:01.000\" xml:space=\"preserve\">第一句\nfirst line</TextSample>\n"
				+ "<TextSample sampleTime=\"00:00:03.000\" xml:space=\"preserve\"></TextSample>\n"
				+ "<TextSample sampleTime=\"00:00:04.000\" xml:space=\"preserve\">第二句\nsecond</TextSample>\n"
				+ "<TextSample sampleTime=\"00:00:05.000\" xml:space=\"preserve\">第二句</TextSample>\n"
				+ "<TextSample sampleTime=\"00:00:06.000\" xml:space=\"preserve\"></TextSample>\n</TextStream>"));
	}

	@Test
	public void lrc() throws Exception {
		String lrc = export("lrcCheck", "clip.lrc", "UTF-8");
		// Only the end is checked: each LRC line is followed by a blank "[mm:ss.xx] " line at its
		// end time, so 00:05.00 appears once blank and once with the next text.
		assertTrue(lrc.endsWith("]\r\n[00:01.00]第一句|first line\r\n[00:03.00] \r\n[00:04.00]第二句|second\r\n[00:05.00] \r\n[00:05.00]第二句\r\n[00:06.00] \r\n"));
	}

	@Test
	public void excel() throws Exception {
		// The CSV has a BOM and one column per track; text is quoted, and the 5000-6000 row has an
		// empty quoted cell for track 2.
		assertEquals("\uFEFF序号,开始时间,结束时间,第1层,第2层\r\n1,00:00:01.000,00:00:03.000,\"第一句\",\"first line\"\r\n"
				+ "2,00:00:04.000,00:00:05.000,\"第二句\",\"second\"\r\n3,00:00:05.000,00:00:06.000,\"第二句\",\"\"\r\n", export("excelCheck", "clip.csv", "UTF-8"));
	}

	@Test
	public void plainText() throws Exception {
		// Plain text drops all times and gives one line per track per span, after one leading
		// character.
		assertEquals("第一句\r\nfirst line\r\n第二句\r\nsecond\r\n第二句\r\n", export("plainTextCheck", "clip[TXT].txt", "UTF-8").substring(1));
	}

	/** A file where the export folder goes: every format reports the failed write and none reports done. */
	@Test
	public void failedWriteIsReported() throws Exception {
		// A plain file takes the export folder's name, so the folder cannot be created and every
		// write fails.
		DaltaNix.getInstance().mediaPath = new File(tmp.getRoot(), "clip.mp4").getPath();
		tmp.newFile("clip_Subtitle_Export");
		for (String checkBox : new String[] {"srtCheck", "utfCheck", "microDvdCheck", "stlCheck", "avidCheck", "encoreCheck",
				"ttextCheck", "plainTextCheck", "webVttCheck", "lrcCheck", "excelCheck"}) {
			// A one-element array lets the lambda hand the dialog out of invokeAndWait.
			SubtitleExportDialog[] dialog = new SubtitleExportDialog[1];
			SwingUtilities.invokeAndWait(() -> {
				dialog[0] = new SubtitleExportDialog();
				dialog[0].srtCheck.setSelected(false);
				try {
					((JCheckBox) SubtitleExportDialog.class.getDeclaredField(checkBox).get(dialog[0])).setSelected(true);
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			});
			// invokeLater is used because the failure message is modal: invokeAndWait would block
			// the test thread that closeMessage needs in order to find and close it.
			SwingUtilities.invokeLater(() -> SubtitleExportDialog.exportSubtitles(dialog[0]));
			assertTrue(checkBox, closeMessage().startsWith("字幕文件写入失败！"));
			// After a failed write the export button is still in the dialog.
			SwingUtilities.invokeAndWait(() -> assertTrue(checkBox, findButton(dialog[0].getContentPane(), "导出") != null));
		}
	}

	/** Closes the next message box and returns its text. */
	static String closeMessage() throws Exception {
		// Polls up to 200 times 50 ms, about 10 s, for a message box to appear.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// Only a showing JDialog whose first content child is a JOptionPane counts as a
				// message box.
				Container content = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane() : null;
				if (content != null && content.getComponentCount() > 0 && content.getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) content.getComponent(0);
					// Setting the value on the EDT closes the modal box, which lets the export
					// call that opened it go on.
					SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
					return pane.getMessage().toString();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message shown");
	}

	@Test
	public void noMediaWritesNothing() throws Exception {
		// With an empty media path the export folder name becomes "_Subtitle_Export" in the
		// working directory.
		DaltaNix.getInstance().mediaPath = "";
		File dir = new File("_Subtitle_Export");
		SwingUtilities.invokeAndWait(() -> {
			SubtitleExportDialog dialog = new SubtitleExportDialog();
			dialog.webVttCheck.setSelected(true);
			SubtitleExportDialog.exportSubtitles(dialog);
		});
		// The folder must exist and be empty: if it was never made, list() returns null and this
		// assertion fails.
		assertArrayEquals(new String[0], dir.list());
		// Deletes the folder from the working directory afterwards.
		FileUtils.deleteDirectory(dir);
	}
}
