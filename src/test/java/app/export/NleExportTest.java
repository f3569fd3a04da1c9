/*
 * Each test opens an export through SubtitleExporter.exportFormat, waits for its dialog, fills
 * fields on the event thread, clicks buttons by their text, answers file dialogs and message boxes
 * from the test thread, joins the worker thread by class and reads the output with dom4j. Class
 * setup fixes a 640x360 frame and puts three subtitle blocks on the timeline that every test
 * exports. The tests share the out folder: fcpxml14WithPng deletes a PNG written by the XML test,
 * then checks that its own export writes it again.
 */
package app.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import subtitle.ui.MainFrame;
import subtitle.ui.StylePanel2;
import subtitle.ui.SubtitleBlock;
import subtitle2.TimelineManager;

/**
 * The three editing-software exports of File > 导出非编数据交换格式, driven through their settings
 * dialogs, and the PNG text editor on an exported PNG.
 */
public class NleExportTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static File out;

	@BeforeClass
	public static void project() throws Exception {
		out = tmp.newFolder("out");
		// the typed output paths must win over the default folder
		ExportSettings.getInstance().setOutputDir(tmp.newFolder("default").getAbsolutePath());
		// The PNG checks below expect images of exactly this size.
		ExportSettings.getInstance().setVideoWidth(640);
		ExportSettings.getInstance().setVideoHeight(360);
		// 1-3 s on track 1; 4-6 s on tracks 1 and 2; nothing between 3 and 4 s
		SwingUtilities.invokeAndWait(() -> {
			block("第一句", 1000, 3000, 1);
			block("Second", 4000, 6000, 1);
			block("译文", 4000, 6000, 2);
		});
	}

	/**
	 * Times are in milliseconds; layer is the track the block goes on.
	 */
	static void block(String text, long start, long end, int layer) {
		SubtitleBlock b = new SubtitleBlock(text);
		b.startTime = start;
		b.endTime = end;
		TimelineManager.getInstance().addBlock(b, layer, false);
	}

	@Test(timeout = 60000)
	public void xmlWithPngSequenceAndPngTextEdit() throws Exception {
		SubtitleExporter.exportFormat(ExportFormat.XML_PNG);
		XmlExportDialog d = waitFor(XmlExportDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			d.sequenceNameField.setText("Demo");
			d.outputPathField.setText(new File(out, "Demo.xml").getAbsolutePath());
			// the style editor's font size spinner
			find(find(d.getContentPane(), StylePanel2.class), JSpinner.class).setValue(60);
		});
		// click waits for the click on the event thread; join then waits for the PngExportWorker.
		click(d, "开始");
		join(PngExportWorker.class);
		// The file name gains _Subtitle_25.0p before the extension.
		List<Element> clips = clips(new File(out, "Demo_Subtitle_25.0p.xml"), "xmeml");
		assertEquals(3, clips.size());
		assertEquals("Subtitle_IMG_0001.png", clips.get(1).elementText("name"));
		// At 25 fps the 1 to 3 s block spans frames 25 to 75, and the 4 s block starts at frame
		// 100.
		assertEquals("25", clips.get(1).elementText("start"));
		assertEquals("75", clips.get(1).elementText("end"));
		assertEquals("100", clips.get(2).elementText("start"));
		// The second image holds the 4 to 6 s blocks of both tracks.
		File png = new File(out, "Subtitle_IMG_0002.png");
		assertEquals(png.toURI().toASCIIString(), clips.get(2).element("file").elementText("pathurl"));
		BufferedImage image = ImageIO.read(png);
		assertEquals(640, image.getWidth());
		assertEquals(360, image.getHeight());
		// More than 100 pixels with alpha above 128 show text was drawn, while the corner stays
		// fully transparent.
		assertTrue("text drawn", opaquePixels(image) > 100);
		assertEquals(0, image.getRGB(5, 5) >>> 24);

		// the editor reads the text the export stored, and a saved edit reads back
		PngEditorDialog[] editor = new PngEditorDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			editor[0] = new PngEditorDialog();
			editor[0].setVisible(true);
			editor[0].loadFile(png);
		});
		assertEquals("Second 译文", editor[0].contentField.getText());
		// Width and height read by the editor match the exported image.
		assertEquals(640, editor[0].width);
		SwingUtilities.invokeAndWait(() -> editor[0].contentField.setText("Changed"));
		click(editor[0], "保存文件");
		assertTrue(editor[0].statusLabel.getText().endsWith("[保存成功]"));
		SwingUtilities.invokeAndWait(() -> {
			editor[0].dispose();
			editor[0] = new PngEditorDialog();
			editor[0].loadFile(png);
		});
		assertEquals("Changed", editor[0].contentField.getText());
		assertEquals(360, editor[0].height);
		// The font size 60 set in the export's style spinner was stored and reads back.
		assertEquals(60, editor[0].style.getFontSize());

		// a PNG without the text is refused, and save then leaves it as it is
		File plain = new File(out, "plain.png");
		ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB), "png", plain);
		// invokeLater, because loadFile shows a modal message, which closeMessage answers.
		SwingUtilities.invokeLater(() -> editor[0].loadFile(plain));
		assertTrue(closeMessage().contains("不包含必要的元数据"));
		click(editor[0], "保存文件");
		// Still 32 wide, so saving did not touch the refused file.
		assertEquals(32, ImageIO.read(plain).getWidth());
		SwingUtilities.invokeAndWait(() -> editor[0].dispose());
	}

	/** A PNG that cannot be written stops the export with a message. */
	@Test(timeout = 60000)
	public void xmlWithPngStopsOnAFailedWrite() throws Exception {
		File blocked = tmp.newFolder("blocked");
		// a folder where the first image goes
		new File(blocked, "Subtitle_IMG_0001.png").mkdir();
		SubtitleExporter.exportFormat(ExportFormat.XML_PNG);
		XmlExportDialog d = waitFor(XmlExportDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			d.sequenceNameField.setText("Blocked");
			d.outputPathField.setText(new File(blocked, "Blocked.xml").getAbsolutePath());
		});
		click(d, "开始");
		// The message box comes first; the worker is joined only after it is closed.
		assertEquals("PNG文件写入失败！", closeMessage());
		join(PngExportWorker.class);
		// The XML is still written, but no image after the failed one.
		assertTrue(new File(blocked, "Blocked_Subtitle_25.0p.xml").exists());
		assertFalse(new File(blocked, "Subtitle_IMG_0002.png").exists());
	}

	@Test(timeout = 60000)
	public void fcpxml() throws Exception {
		SubtitleExporter.exportFormat(ExportFormat.FCPXML);
		FcpxmlSettingsDialog d = waitFor(FcpxmlSettingsDialog.class);
		// invokeLater, since the click opens a modal file dialog that chooseFile answers.
		SwingUtilities.invokeLater(() -> clickNow(d, "导出"));
		chooseFile(out, "Film.fcpxml");
		join(FcpxmlExportThread.class);
		// The suffix _Subtitle_25.0p is added to the chosen file name.
		File file = new File(out, "Film_Subtitle_25.0p.fcpxml");
		Document doc = new SAXReader().read(file);
		assertEquals("1.1", doc.getRootElement().attributeValue("version"));
		Element project = doc.getRootElement().element("project");
		assertEquals(8, project.element("resources").elements("effect").size());
		List<Element> titles = project.element("sequence").element("spine").element("gap").elements("title");
		assertEquals(3, titles.size());
		assertEquals("第一句", titles.get(1).elementText("text"));
		// 9002500/2500 s is 3601 s, the first block's 1 s start plus 3600 s.
		assertEquals("9002500/2500s", titles.get(1).attributeValue("offset"));
	}

	/** The developer dialog's "fcpxml+PNG" button. */
	@Test(timeout = 60000)
	public void fcpxml14WithPng() throws Exception {
		File png = new File(out, "Subtitle_IMG_0002.png");
		png.delete();
		// Clicks the button in a newly built main frame, found by its text.
		SwingUtilities.invokeAndWait(() -> clickNow(new MainFrame(), "fcpxml+PNG"));
		FcpxmlSettingsDialog d = waitFor(FcpxmlSettingsDialog.class);
		SwingUtilities.invokeLater(() -> clickNow(d, "导出"));
		chooseFile(out, "Fcp14.fcpxml");
		join(FcpxmlPngThread.class);
		Element root = new SAXReader().read(new File(out, "Fcp14_Subtitle_25.0p.fcpxml")).getRootElement();
		assertEquals("1.4", root.attributeValue("version"));
		List<Element> assets = root.element("resources").elements("asset");
		assertEquals(3, assets.size());
		assertEquals(png.toURI().toASCIIString(), assets.get(2).attributeValue("src"));
		Element video = root.element("library").element("event").element("project").element("sequence")
				.element("spine").element("gap").elements("video").get(2);
		assertEquals("r5", video.attributeValue("ref"));
		// 9010000/2500 s is 3604 s, the 4 s start plus 3600 s.
		assertEquals("9010000/2500s", video.attributeValue("offset"));
		// Reading 640 shows the deleted PNG was written again by this export.
		assertEquals(640, ImageIO.read(png).getWidth());
	}

	@Test(timeout = 60000)
	public void xmlWithPrtlTitlesAfterARejectedTemplate() throws Exception {
		File bad = new File(tmp.getRoot(), "bad.prtl");
		// Plain text with no XML, in the same UTF-16LE encoding as the good template.
		FileUtils.writeStringToFile(bad, "not a template", "UTF-16LE");
		File good = new File(tmp.getRoot(), "good.prtl");
		// Starts with a byte order mark and spreads over several lines.
		FileUtils.writeStringToFile(good, "\uFEFF<?xml version=\"1.0\" encoding=\"UTF-16\" ?>\r\n<Adobe_Root>\r\n<Title>"
				+ "<Run RunCount=\"4\"/><TRString a=\"1\">Text</TRString></Title>\r\n</Adobe_Root>", "UTF-16LE");
		SubtitleExporter.exportFormat(ExportFormat.XML_PRTL);
		ExportSettingsDialog d = waitFor(ExportSettingsDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			d.nameField.setText("Prtl");
			d.outputPathField.setText(new File(out, "Prtl.xml").getAbsolutePath());
		});
		pickTemplate(d, bad);
		assertTrue(closeMessage().contains("不是有效的Premiere字幕模板"));
		// invokeLater, since the click shows a modal message that closeMessage answers.
		SwingUtilities.invokeLater(() -> clickNow(d, "开始"));
		assertTrue("a rejected template stops at Start", closeMessage().contains("请选择Prtl字幕模板文件"));
		// A refused start leaves the result code at 0.
		assertEquals(0, d.getResultCode());
		pickTemplate(d, good);
		click(d, "开始");
		assertEquals("a template on several lines is taken", "good.prtl", d.fileLabel.getText());
		join(PrtlExportWorker.class);
		List<Element> clips = clips(new File(out, "Prtl_Subtitle_25.0p.xml"), "xmeml");
		assertEquals(3, clips.size());
		assertEquals("Subtitle_IMG_0001.prtl", clips.get(1).elementText("name"));
		String title = FileUtils.readFileToString(new File(out, "Subtitle_IMG_0002.prtl"), "UTF-16LE");
		// The template's text is replaced by the block's text, with RunCount rewritten and the
		// attribute dropped.
		assertTrue(title, title.contains("<Run RunCount=\"10\"/><TRString>Second 译文</TRString></Title>"));
	}

	/**
	 * Joins each live thread of the type for up to 30 s; if none is running, for example because
	 * it already finished, it returns at once.
	 */
	static void join(Class<? extends Thread> type) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (type.isInstance(t)) {
				t.join(30000);
			}
		}
	}

	/**
	 * Checks the root name, version 5 and exactly two video tracks, then returns the clip items of
	 * the second track.
	 */
	static List<Element> clips(File xml, String root) throws Exception {
		Element r = new SAXReader().read(xml).getRootElement();
		assertEquals(root, r.getName());
		assertEquals("5", r.attributeValue("version"));
		List<Element> tracks = r.element("sequence").element("media").element("video").elements("track");
		assertEquals(2, tracks.size());
		return tracks.get(1).elements("clipitem");
	}

	static int opaquePixels(BufferedImage image) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// >>> 24 gives the alpha as 0 to 255 without sign.
				if ((image.getRGB(x, y) >>> 24) > 128) {
					n++;
				}
			}
		}
		return n;
	}

	static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					// Waits 300 ms more after the window shows before handing it to the test.
					Thread.sleep(300);
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		// Fails after about 10 s of 50 ms polls.
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	static void click(Container c, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> clickNow(c, text));
	}

	/**
	 * Depth-first search for a button with exactly this text; nothing happens if none matches.
	 */
	static void clickNow(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				((AbstractButton) child).doClick();
				return;
			} else if (child instanceof Container) {
				clickNow((Container) child, text);
			}
		}
	}

	/**
	 * Returns the first component of the type in depth-first order, or null.
	 */
	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			} else if (child instanceof Container && find((Container) child, type) != null) {
				return find((Container) child, type);
			}
		}
		return null;
	}

	/** Answers the next file dialog with the given file, as the user would. */
	static void chooseFile(File dir, String name) throws Exception {
		FileDialog fd = waitFor(FileDialog.class);
		// The directory gets a trailing separator before the file name is set.
		fd.setDirectory(dir.getAbsolutePath() + File.separator);
		fd.setFile(name);
		// Hiding it on the event thread ends the modal wait, as a user's choice would.
		SwingUtilities.invokeAndWait(() -> fd.setVisible(false));
	}

	static void pickTemplate(ExportSettingsDialog d, File template) throws Exception {
		// The click goes to the label's parent; invokeLater because it opens a modal file dialog.
		SwingUtilities.invokeLater(() -> d.fileLabel.getParent().dispatchEvent(new MouseEvent(d.fileLabel.getParent(),
				MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
		chooseFile(template.getParentFile(), template.getName());
	}

	/** Closes the next message box and returns its text. */
	static String closeMessage() throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// Only showing JDialogs whose first content component is a JOptionPane count as
				// message boxes.
				Container content = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane() : null;
				if (content != null && content.getComponentCount() > 0
						&& content.getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) content.getComponent(0);
					// Setting OK closes the box; its message is then returned as text.
					SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
					return pane.getMessage().toString();
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message shown");
	}
}
