/*
 * Saves the timeline through SubtitleSaveThread and checks the text written to the temporary .ass
 * file under encode method A. It also checks that a write that fails brings up an error message.
 * The first test changes the global RenderSettings and resets them in finally, and the second
 * points the shared DaltaNix paths at a folder where nothing can be written.
 */
package subtitle.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.SubtitleSaveThread;
import org.junit.Test;

import app.settings.RenderSettings;
import subtitle.ui.ScriptImportTest;
import subtitle.ui.SubtitleBlock;
import subtitle2.TimelineManager;

public class AssFileWriterTest {

	/**
	 * Adds the block on the given layer through the event thread and waits for it.
	 */
	private static void block(String text, long start, long end, int layer) throws Exception {
		SubtitleBlock b = new SubtitleBlock(text);
		b.startTime = start;
		b.endTime = end;
		SwingUtilities.invokeAndWait(() -> TimelineManager.getInstance().addBlock(b, layer, false));
	}

	@Test
	public void methodAMergesTheLayersOfEachSpanIntoOneEvent() throws Exception {
		SwingUtilities.invokeAndWait(() -> TimelineManager.getInstance().clear());
		// The current fade setting is kept so that finally can put it back.
		boolean fade = RenderSettings.getInstance().isAssAutoFade();
		// 自动添加淡入淡出 on: every block fades in and out
		RenderSettings.getInstance().setAssAutoFade(true);
		RenderSettings.getInstance().setAssType("A");
		try {
			// 上 (1000–3000 ms, layer 1) and 下 (2000–3000 ms, layer 2) overlap from 2000. Method A
			// cuts at 2000 and writes one event per span: 1–2 s with 上 alone, then 2–3 s with both
			// joined by \N, each keeping its own fade tag.
			block("上", 1000, 3000, 1);
			block("下", 2000, 3000, 2);
			// run() on this thread, so the file is written before it is read.
			new SubtitleSaveThread(false, false).run();
			String ass = new String(Files.readAllBytes(AssFileWriter.getTempFile().toPath()), StandardCharsets.UTF_8);
			String style = RenderSettings.getInstance().getAssMainStyle();
			assertTrue(ass, ass.contains("; DaltanixEncodeMethod: A"));
			assertTrue(ass, ass.contains("\r\nDialogue: 0,0:00:01.00,0:00:02.00," + style + ",,0,0,0,,{\\fad(200,200)}上\r\n"));
			// endsWith: the last event has no trailing CRLF.
			assertTrue(ass, ass.endsWith("\r\nDialogue: 0,0:00:02.00,0:00:03.00," + style + ",,0,0,0,,{\\fad(200,200)}上\\N{\\fad(200,200)}下"));
		} finally {
			RenderSettings.getInstance().setAssType("C");
			RenderSettings.getInstance().setAssAutoFade(fade);
		}
	}

	/** A save whose subtitle file cannot be written (here in /proc, which takes no new files) says so instead of reporting success. */
	@Test
	public void saveThatCannotWriteIsReported() throws Exception {
		SwingUtilities.invokeAndWait(() -> TimelineManager.getInstance().clear());
		block("文字", 1000, 2000, 1);
		DaltaNix.getInstance().mediaPath = "/proc/clip.mp4";
		File project = File.createTempFile("clip", ".atpj");
		project.deleteOnExit();
		// A real temporary project file, deleted when the JVM exits.
		DaltaNix.getInstance().projectPath = project.getPath();
		SubtitleSaveThread save = new SubtitleSaveThread(true, false);
		// start() gives the save its own thread, because the error is a modal message the test
		// thread must read and close.
		save.start();
		JOptionPane pane = ScriptImportTest.waitForOptionPane();
		assertEquals("字幕文件写入失败！", pane.getMessage());
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		// Waits up to 5 s for the save thread to end once OK is given.
		save.join(5000);
	}
}
