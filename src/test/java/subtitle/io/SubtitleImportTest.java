/*
 * Imports SRT and ASS files through SrtSubtitleIo and checks the timeline blocks that result. Each
 * import shows a TextFileChooser preview and then a group question. previewAndGroup answers both
 * with the ScriptImportTest helpers, and the test thread polls until the blocks appear before
 * checking their times, layers and group.
 */
package subtitle.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import subtitle.ui.ScriptImportTest;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TextFileChooser;
import subtitle2.TimelineManager;

/** SRT and ASS import into timeline blocks, through the preview and the group choice. */
public class SubtitleImportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void emptyTimeline() throws Exception {
		// Each test starts from an empty timeline, cleared on the event thread, because blocks are
		// checked by index.
		SwingUtilities.invokeAndWait(() -> TimelineManager.getInstance().clear());
	}

	private File file(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	/** Continues the preview, then answers the group question. */
	private void previewAndGroup(String group) throws Exception {
		ScriptImportTest.click(ScriptImportTest.waitFor(TextFileChooser.class), "继续");
		JOptionPane pane = ScriptImportTest.waitForOptionPane();
		SwingUtilities.invokeAndWait(() -> {
			// The group is set as a string input value, and OK closes the question with it.
			pane.setInputValue(group);
			pane.setValue(JOptionPane.OK_OPTION);
		});
	}

	private SubtitleBlock block(int i) {
		return (SubtitleBlock) TimelineManager.getInstance().getBlocks().get(i);
	}

	@Test
	public void srtCuesBecomeBlocksOneLayerPerLine() throws Exception {
		// CRLF line endings. The first cue has two text lines, so two cues give three blocks, one
		// per text line: the second line goes on layer 2 under the first, which is the parent.
		File srt = file("a.srt", "1\r\n00:00:01,000 --> 00:00:02,500\r\n你好\r\nHello\r\n\r\n2\r\n00:00:03,000 --> 00:00:04,000\r\n再见\r\n");
		// invokeLater because the import opens modal dialogs that the test thread must answer.
		SwingUtilities.invokeLater(() -> SrtSubtitleIo.importFile(srt));
		previewAndGroup("2");
		// the blocks are added on the event thread once the group dialog has returned
		for (int i = 0; i < 50 && TimelineManager.getInstance().getBlocks().size() < 3; i++) Thread.sleep(100);
		// Flushes any events still queued after the count reached three.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(3, TimelineManager.getInstance().getBlocks().size());
		assertEquals("你好", block(0).getTextFor(false, ""));
		// SRT 00:00:01,000 is 1000 ms and 00:00:02,500 is 2500 ms.
		assertEquals(1000, block(0).startTime);
		assertEquals(2500, block(0).endTime);
		assertEquals(1, block(0).getLayer());
		// The "2" answered to the group question is stored on the block.
		assertEquals(2, block(0).group);
		assertEquals("Hello", block(1).getTextFor(false, ""));
		assertEquals(2, block(1).getLayer());
		assertTrue(block(0).isParent());
		assertEquals(3000, block(2).startTime);
	}

	@Test
	public void assIsConvertedByFfmpegAndImported() throws Exception {
		File ass = file("a.ass", "[Script Info]\nScriptType: v4.00+\n\n[V4+ Styles]\n"
				+ "Format: Name, Fontname, Fontsize, PrimaryColour, SecondaryColour, OutlineColour, BackColour, Bold, Italic, Underline, StrikeOut, ScaleX, ScaleY, Spacing, Angle, BorderStyle, Outline, Shadow, Alignment, MarginL, MarginR, MarginV, Encoding\n"
				+ "Style: Default,Arial,28,&H00FFFFFF,&H00DB7E00,&H007E3824,&HB9000000,0,0,0,0,100,100,0,0,1,2,2,2,10,10,10,1\n\n[Events]\n"
				+ "Format: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
				+ "Dialogue: 0,0:00:01.00,0:00:02.50,Default,,0,0,0,,第一句\n"
				+ "Dialogue: 0,0:00:03.00,0:00:04.00,Default,,0,0,0,,第二句\n");
		SrtSubtitleIo.startAssImport(ass);
		previewAndGroup("3");
		for (int i = 0; i < 50 && TimelineManager.getInstance().getBlocks().size() < 2; i++) Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
		// Two Dialogue lines give two blocks.
		assertEquals(2, TimelineManager.getInstance().getBlocks().size());
		// ffmpeg keeps the style's font size as a <font> tag around the text
		assertTrue(block(0).getTextFor(false, "").contains("第一句"));
		// ASS times are in hundredths: 0:00:01.00 is 1000 ms and 0:00:02.50 is 2500 ms.
		assertEquals(1000, block(0).startTime);
		assertEquals(2500, block(0).endTime);
		// The group answered as "3" is on the second block too.
		assertEquals(3, block(1).group);
	}
}
