/*
 * Drives the real timeline with synthetic key and mouse events and with a java.awt.Robot, then
 * checks the blocks in TimelineManager, the marks in WidgetRegistry, the saved project JSON and
 * the ASS temp file. @BeforeClass shows TimelinePanel2 in a 1400×300 frame, so blocks get sizes
 * and screen positions, and installs an EditDialog as the subtitle editor. @Before empties blocks,
 * marks and selection and makes track 1 active. The helpers dispatch through invokeAndWait, so
 * each step has run on the EDT before the next assertion, and empty invokeAndWait calls flush work
 * queued with invokeLater. The assertions imply 25 ms per pixel, so 40 px is 1000 ms.
 */
package subtitle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.ActiveDocumentHolder;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.SubtitleSaveThread;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.resources.IconResources;
import app.settings.RenderSettings;
import ffmpeg.FfmpegLocator;
import subtitle.style.AssFileWriter;
import subtitle2.TimelineManager;
import subtitle2.WidgetRegistry;

/** Blocks made, moved, trimmed, split, grouped, styled, hidden and deleted on the real timeline. */
public class TimelineEditingTest {

	static TimelinePanel2 timeline = TimelinePanel2.getInstance();
	static TimelineManager tm = TimelineManager.getInstance();

	@BeforeClass
	public static void showTimeline() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			frame.add(new JScrollPane(timeline));
			frame.setSize(1400, 300);
			frame.setVisible(true);
			DaltaNix.subtitleEditor = new EditDialog();
		});
	}

	@Before
	public void empty() throws Exception {
		RenderSettings.getInstance().setFollowTail(false);
		SwingUtilities.invokeAndWait(() -> {
			tm.clear();
			WidgetRegistry.getInstance().clearWidgets();
			timeline.clearSelection(true);
			// Blocks made from keys go to the active track, and the Down key changes it, so each
			// test starts on track 1.
			timeline.activeTrack = 1;
		});
	}

	/**
	 * Press and release run in one EDT task with no KEY_TYPED, so the handlers must act on the
	 * pressed or released event.
	 */
	static void key(int code, int modifiers) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			timeline.dispatchEvent(new KeyEvent(timeline, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
			timeline.dispatchEvent(new KeyEvent(timeline, KeyEvent.KEY_RELEASED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
		});
	}

	/** Enter opens the editor on the selected block; Alt+Enter there splits at the caret. */
	private static void editAndSplitAtCaret(int caret) throws Exception {
		// Enter opens the editor on the selected block; the Alt+Enter split is sent to the
		// editor's text field, not to the timeline.
		key(KeyEvent.VK_ENTER, 0);
		SwingUtilities.invokeAndWait(() -> {
			DaltaNix.subtitleEditor.textField.setCaretPosition(caret);
			DaltaNix.subtitleEditor.textField.dispatchEvent(new KeyEvent(DaltaNix.subtitleEditor.textField, KeyEvent.KEY_PRESSED, 0, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
		});
		// Flushes anything the split queued with invokeLater before the caller asserts.
		SwingUtilities.invokeAndWait(() -> { });
	}

	static void mouse(Component c, int id, int x, int y, int button) throws Exception {
		// Dragged events carry BUTTON1_DOWN_MASK, as with a held left button, while their button
		// argument is NOBUTTON, as in real drags.
		int mods = id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0, mods, x, y, 1, false, button)));
	}

	/** Presses at x, drags by dx and releases, as a left-button drag on the block. */
	static void drag(Component c, int x, int dx) throws Exception {
		// The pointer moves first, so the block sees its position before the press, as it would
		// with a real pointer.
		mouse(c, MouseEvent.MOUSE_MOVED, x, 10, MouseEvent.NOBUTTON);
		mouse(c, MouseEvent.MOUSE_PRESSED, x, 10, MouseEvent.BUTTON1);
		mouse(c, MouseEvent.MOUSE_DRAGGED, x + dx, 10, MouseEvent.NOBUTTON);
		mouse(c, MouseEvent.MOUSE_RELEASED, x + dx, 10, MouseEvent.BUTTON1);
	}

	/** The option pane shown by a modal dialog on another thread. */
	static JOptionPane optionPane() throws Exception {
		return ScriptImportTest.waitForOptionPane();
	}

	/**
	 * Linear scan that returns the first block with exactly this start time, or null.
	 */
	static SubtitleBlock blockAt(long start) {
		for (Object o : tm.getBlocks()) {
			if (((SubtitleBlock) o).startTime == start) return (SubtitleBlock) o;
		}
		return null;
	}

	static AbstractButton item(Container menu, String text) {
		// A JMenu keeps its items in its popup, so they are read with getMenuComponents;
		// getComponents would not list them.
		Component[] children = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
		for (Component c : children) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
			if (c instanceof JMenu) {
				AbstractButton b = item((JMenu) c, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	static String assTempFile() throws Exception {
		// run() is called directly, so the ASS temp file is written on this thread before it is
		// read.
		new SubtitleSaveThread(false, false).run();
		return new String(Files.readAllBytes(AssFileWriter.getTempFile().toPath()), StandardCharsets.UTF_8);
	}

	/** The Dialogue line that holds the text, or null. */
	static String dialogue(String ass, String text) {
		// ASS lines are split on CRLF; the first Dialogue line containing the text is returned.
		for (String line : ass.split("\r\n")) {
			if (line.startsWith("Dialogue:") && line.contains(text)) return line;
		}
		return null;
	}

	static JsonArray savedBlocks() throws Exception {
		// Saves the project to a temp file that is deleted on exit and returns its BLOCKS array.
		File f = File.createTempFile("timeline", ".atpj");
		f.deleteOnExit();
		tm.saveProject(f);
		return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("BLOCKS");
	}

	@Test
	public void blocksFromPlayheadScriptAndMarksAreMovedTrimmedSplitGroupedAndDeleted() throws Exception {
		// Enter: an empty block at the playhead, as long as the default width (2000 ms)
		tm.setCurrentTime(1000);
		// Enter at playhead 1000 makes a block from 1000 to 3000.
		key(KeyEvent.VK_ENTER, 0);
		SubtitleBlock a = blockAt(1000);
		assertEquals(3000, a.endTime);
		// The caret split at 2 later turns this text into "前半" and "后半".
		a.setTextAsync("前半后半");
		// Shift+Enter: a block from the next script line
		MainPanel.getInstance().textPanel.setText("第一行\n第二行");
		tm.setCurrentTime(8000);
		// Shift+Enter takes the first line of the script panel for a block at 8000.
		key(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK);
		assertEquals("第一行", blockAt(8000).getTextFor(false, ""));

		// marks at 4000 (start, key 1) and 6000 (end, key E); the end mark is dragged 20 px (500 ms) on
		tm.setCurrentTime(4000);
		key(KeyEvent.VK_1, 0);
		tm.setCurrentTime(6000);
		key(KeyEvent.VK_E, 0);
		// Sorted by time, index 1 is the 6000 mark.
		MarkLabel end = WidgetRegistry.getInstance().getSortedWidgets().get(1);
		assertEquals(900, end.getMarkType());
		// the mark and the playhead handle can be seen
		BufferedImage seen = new BufferedImage(end.getWidth(), end.getHeight(), BufferedImage.TYPE_INT_ARGB);
		SwingUtilities.invokeAndWait(() -> end.paint(seen.getGraphics()));
		// The top byte of an ARGB pixel is alpha; 255 means that pixel is fully opaque.
		assertEquals(255, seen.getRGB(4, 5) >>> 24);
		assertEquals(255, IconResources.playheadImage.getRGB(3, 3) >>> 24);
		// Pressing at x 4, dragging to 24 and releasing moves the mark 20 px, from 6000 to 6500.
		mouse(end, MouseEvent.MOUSE_PRESSED, 4, 5, MouseEvent.BUTTON1);
		mouse(end, MouseEvent.MOUSE_DRAGGED, 24, 5, MouseEvent.NOBUTTON);
		mouse(end, MouseEvent.MOUSE_RELEASED, 24, 5, MouseEvent.BUTTON1);
		assertEquals(6500, end.getTime());
		// a third mark (key M) is retyped and deleted from its right-click menu
		tm.setCurrentTime(9000);
		key(KeyEvent.VK_M, 0);
		// Sorted marks are 4000, 6500 and 9000, so index 2 is the new mark.
		MarkLabel third = WidgetRegistry.getInstance().getSortedWidgets().get(2);
		mouse(third, MouseEvent.MOUSE_PRESSED, 4, 5, MouseEvent.BUTTON3);
		assertTrue(third.popupMenu.isVisible());
		// The menu item "起始点" changes this mark's type to 100.
		SwingUtilities.invokeAndWait(() -> item(third.popupMenu, "起始点").doClick());
		assertEquals(100, third.getMarkType());
		SwingUtilities.invokeAndWait(() -> item(third.popupMenu, "删除标记").doClick());
		assertEquals(2, WidgetRegistry.getInstance().getWidgets().size());
		// F8 on track 2 (Down key): one block between the two marks, which are used up
		key(KeyEvent.VK_DOWN, 0);
		key(KeyEvent.VK_F8, 0);
		// F8 shows an option dialog that stays open until the value below is set.
		JOptionPane pane = optionPane();
		SwingUtilities.invokeAndWait(() -> pane.setValue("创建到选定轨"));
		// Waits up to 5 s for the marks to be used up, since the block is made after the dialog
		// closes.
		for (int i = 0; i < 50 && WidgetRegistry.getInstance().getWidgets().size() > 0; i++) Thread.sleep(100);
		SubtitleBlock c = blockAt(4000);
		// The new block spans the two marks: 4000 to the dragged 6500.
		assertEquals(6500, c.endTime);
		assertEquals(2, c.getLayer());

		// move block a by 40 px (1000 ms), then trim its end back by 20 px (500 ms)
		SwingUtilities.invokeAndWait(() -> { });
		// Dragging from the middle moves the whole block: 1000-3000 becomes 2000-4000.
		drag(a, a.getWidth() / 2, 40);
		assertEquals(2000, a.startTime);
		assertEquals(4000, a.endTime);
		// Grabbing 4 px inside the right edge trims only the end, which ends at 3500.
		drag(a, a.getWidth() - 4, -16);
		assertEquals(2000, a.startTime);
		assertEquals(3500, a.endTime);
		assertEquals(1, a.getLayer());

		// Enter edits the selected block; Alt+Enter splits at the caret onto the next track
		editAndSplitAtCaret(2);
		assertEquals("前半", a.getTextFor(false, ""));
		assertEquals(4, tm.getBlocks().size());

		// Alt+3 sets the group of the selection; Delete removes the selected block c
		key(KeyEvent.VK_3, InputEvent.ALT_DOWN_MASK);
		assertEquals(3, a.group);
		// Press and release on c select it, so Delete removes c and not a.
		mouse(c, MouseEvent.MOUSE_PRESSED, 10, 10, MouseEvent.BUTTON1);
		mouse(c, MouseEvent.MOUSE_RELEASED, 10, 10, MouseEvent.BUTTON1);
		key(KeyEvent.VK_DELETE, 0);
		// Deletion is given time to finish and then flushed before checking.
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(tm.getBlocks().contains(c));
		// c must also be gone from the panel, not only from the manager.
		assertFalse(c.getParent() == timeline);

		JsonArray saved = savedBlocks();
		// The three saved blocks are a, its split copy and the script block.
		assertEquals(3, saved.size());
		JsonObject first = null;
		for (int i = 0; i < saved.size(); i++) {
			// a is found by name, so the order of the JSON array does not matter.
			if (saved.get(i).getAsJsonObject().get("name").getAsString().equals(a.getName())) first = saved.get(i).getAsJsonObject();
		}
		assertNotNull(first);
		assertEquals(2000, first.get("time_start").getAsLong());
		assertEquals(3500, first.get("time_end").getAsLong());
		assertEquals(3, first.get("group").getAsInt());
		String ass = assTempFile();
		// Tracks 1 and 2 come out as ASS layers 2 and 1, and the split copy takes a's times of
		// 2000-3500.
		assertTrue(ass, dialogue(ass, "前半").startsWith("Dialogue: 2,0:00:02.00,0:00:03.50,"));
		assertTrue(ass, dialogue(ass, "后半").startsWith("Dialogue: 1,0:00:02.00,0:00:03.50,"));
		assertTrue(ass, dialogue(ass, "第一行").startsWith("Dialogue: 2,0:00:08.00,0:00:10.00,"));
		// The deleted block's times 4000-6500 appear nowhere in the file.
		assertFalse(ass, ass.contains("0:00:04.00,0:00:06.50"));
	}

	static SubtitleBlock block(long start, long end, int layer) throws Exception {
		SubtitleBlock b = new SubtitleBlock("", true);
		SwingUtilities.invokeAndWait(() -> {
			// Times and the add run on the EDT because the block is a component placed on the
			// panel.
			b.shiftTo(start);
			b.setEndTime(end);
			tm.addBlock(b, layer, true);
		});
		return b;
	}

	/** A real pointer: hovers at x, y on c, presses, moves by dx, dy and releases. */
	static void robotDrag(Component c, int x, int y, int dx, int dy) throws Exception {
		// Robot moves the real pointer, so this needs a display and the visible frame from
		// @BeforeClass.
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		Point p = c.getLocationOnScreen();
		// A move 1 px to the side and then onto the point gives the component a moved event at the
		// start position.
		robot.mouseMove(p.x + x - 1, p.y + y);
		robot.mouseMove(p.x + x, p.y + y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Ten steps create drag events; step 10 ends at exactly dx, dy, because dx * 10 / 10 is
		// dx.
		for (int i = 1; i <= 10; i++) {
			robot.mouseMove(p.x + x + dx * i / 10, p.y + y + dy * i / 10);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Waits until the OS has delivered the input and then flushes the EDT.
		robot.waitForIdle();
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void edgesDraggedOutwardStretchAndToolBBindsADroppedBlock() throws Exception {
		// clear of the block that blockMenuSetsGroupStyleHidesAndDeletes leaves fading out at 1 s
		SubtitleBlock a = block(11000, 13000, 1), b = block(13000, 15000, 1), c = block(18000, 20000, 2);
		// the start dragged 20 px out of the block: the end stays
		robotDrag(a, 2, 10, -20, 0);
		assertTrue(a.startTime < 11000);
		assertEquals(13000, a.endTime);
		// the shared end dragged out into b: a grows, b is trimmed
		long start = a.startTime;
		// 3 px inside the right edge grabs the end that a shares with b, so a's end and b's start
		// move together.
		robotDrag(a, a.getWidth() - 3, 10, 20, 0);
		assertEquals(start, a.startTime);
		assertTrue(a.endTime > 13000);
		assertEquals(a.endTime, b.startTime);
		assertEquals(15000, b.endTime);

		// tool B: c dropped on a becomes its child and takes its times
		key(KeyEvent.VK_B, 0);
		// dx puts c's middle 10 px inside a's left edge, and dy moves it to a's row.
		robotDrag(c, c.getWidth() / 2, 10, a.getX() + 10 - c.getX() - c.getWidth() / 2, a.getY() - c.getY());
		key(KeyEvent.VK_A, 0);
		assertTrue(c.isChild());
		assertEquals(a, c.getParentBlock());
		assertEquals(a.startTime, c.startTime);
		// The child keeps its own track 2 while taking a's start time.
		assertEquals(2, c.getLayer());
	}

	@Test
	public void blockMenuSetsGroupStyleHidesAndDeletes() throws Exception {
		tm.setCurrentTime(1000);
		key(KeyEvent.VK_ENTER, 0);
		SubtitleBlock a = blockAt(1000);
		a.setTextAsync("样式");
		SwingUtilities.invokeAndWait(() -> { });
		// A right click opens the popup menu, which is shared by all blocks through a static
		// field.
		mouse(a, MouseEvent.MOUSE_CLICKED, 10, 10, MouseEvent.BUTTON3);
		assertTrue(SubtitleBlock.popupMenu.isVisible());
		Container menu = SubtitleBlock.popupMenu;
		SwingUtilities.invokeAndWait(() -> {
			item(menu, "组2").doClick();
			item(menu, "加粗").doClick();
			item(menu, "红色").doClick();
			item(menu, "只有淡入").doClick();
		});
		// the top-left cell of the alignment grid
		Component grid = ((JMenu) item(menu, "对齐方式")).getMenuComponent(0);
		mouse(grid, MouseEvent.MOUSE_PRESSED, 5, 5, MouseEvent.BUTTON1);
		mouse(grid, MouseEvent.MOUSE_CLICKED, 5, 5, MouseEvent.BUTTON1);
		assertEquals(2, a.group);
		// The tags come from the clicks: \an7 is the top-left alignment, \b1 is bold, &H0000FF& is
		// red in ASS blue-green-red order, and \fad(200,0) fades in only.
		assertTrue(dialogue(assTempFile(), "样式").endsWith(",{\\an7\\b1\\c&H0000FF&\\fad(200,0)}样式"));

		SwingUtilities.invokeAndWait(() -> item(menu, "隐藏").doClick());
		// A hidden block is left out of the ASS file but is still saved, with ishiden true.
		assertEquals(null, dialogue(assTempFile(), "样式"));
		JsonObject saved = savedBlocks().get(0).getAsJsonObject();
		assertTrue(saved.get("ishiden").getAsBoolean());
		assertEquals(2, saved.get("group").getAsInt());

		SwingUtilities.invokeAndWait(() -> item(menu, "删除").doClick());
		assertEquals(0, tm.getBlocks().size());
	}

	/** The first component whose tooltip starts with the given text. */
	static Component find(Container c, String start) {
		for (Component child : c.getComponents()) {
			// String.valueOf turns a null tooltip into "null", so startsWith never throws.
			if (child instanceof JComponent && String.valueOf(((JComponent) child).getToolTipText()).startsWith(start)) return child;
			if (child instanceof Container && find((Container) child, start) != null) return find((Container) child, start);
		}
		return null;
	}

	@Test
	public void altDragMakesABlockAndADragSelectsIt() throws Exception {
		// 10 px below the ruler, inside the first track row.
		int y = RenderSettings.getInstance().getRulerHeight() + 10;
		MainPanel.getInstance().textPanel.setText("拖出的字幕");
		mouse(timeline, MouseEvent.MOUSE_PRESSED, 80, y, MouseEvent.BUTTON1);
		mouse(timeline, MouseEvent.MOUSE_DRAGGED, 160, y, MouseEvent.NOBUTTON);
		SwingUtilities.invokeAndWait(() -> timeline.dispatchEvent(new MouseEvent(timeline, MouseEvent.MOUSE_RELEASED, 0,
				InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 160, y, 1, false, MouseEvent.BUTTON1)));
		SubtitleBlock b = blockAt(2000);
		assertEquals(4000, b.endTime);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("拖出的字幕", b.getTextFor(false, ""));
		timeline.clearSelection(true);
		// A rubber-band drag from 60 to 100 px crosses b, which starts at 80 px, so b is the only
		// selected block.
		mouse(timeline, MouseEvent.MOUSE_PRESSED, 60, y, MouseEvent.BUTTON1);
		mouse(timeline, MouseEvent.MOUSE_DRAGGED, 100, y + 5, MouseEvent.NOBUTTON);
		mouse(timeline, MouseEvent.MOUSE_RELEASED, 100, y + 5, MouseEvent.BUTTON1);
		assertEquals(1, timeline.getSelectedItems().size());
		assertTrue(timeline.getSelectedItems().contains(b));
	}

	@Test
	public void startKeyMovesBoundCopiesAltDragClearsAContainedBlockTimelineGrowsAndLastTrackKeepsText() throws Exception {
		// [ sets the start of the selected parent; its bound copy follows
		SubtitleBlock a = block(2000, 4000, 1), c = block(6000, 7000, 2);
		// c becomes a bound child of a, and a is selected for the [ key.
		SwingUtilities.invokeAndWait(() -> { a.addChild(c); timeline.selectItem(a); });
		tm.setCurrentTime(1000);
		// [ moves a's start to the playhead at 1000; the child gets the same start and x position.
		key(KeyEvent.VK_OPEN_BRACKET, 0);
		assertEquals(1000, c.startTime);
		assertEquals(a.getX(), c.getX());

		// with clearance on (the default), an Alt drag over the whole of a block stops where that block starts
		SubtitleBlock b = block(10000, 11000, 1);
		int y = RenderSettings.getInstance().getRulerHeight() + 10;
		// From 360 to 480 px is 9000 to 12000 ms and covers all of b at 10000-11000, so the new
		// block is cut to end at 10000.
		mouse(timeline, MouseEvent.MOUSE_PRESSED, 360, y, MouseEvent.BUTTON1);
		mouse(timeline, MouseEvent.MOUSE_DRAGGED, 480, y, MouseEvent.NOBUTTON);
		SwingUtilities.invokeAndWait(() -> timeline.dispatchEvent(new MouseEvent(timeline, MouseEvent.MOUSE_RELEASED, 0,
				InputEvent.ALT_DOWN_MASK, 480, y, 1, false, MouseEvent.BUTTON1)));
		assertEquals(b.startTime, blockAt(9000).endTime);

		// a block made at the playhead that ends past the panel's right edge widens the timeline
		int total = tm.timeTotal;
		// The playhead is 1000 ms before the panel's right edge, so the 2000 ms block made there
		// ends 1000 ms past it.
		tm.setCurrentTime(FfmpegLocator.pixelToTime(timeline.getWidth()) - 1000);
		key(KeyEvent.VK_ENTER, 0);
		SubtitleBlock last = blockAt(tm.getCurrentTime());
		assertTrue(timeline.getPreferredSize().width > last.getX() + last.getWidth());
		// Restores the total time and layout so later tests see the original width.
		SwingUtilities.invokeAndWait(() -> { tm.timeTotal = total; timeline.refreshLayout(); });

		// Alt+Enter on the last track has no track to split onto: the text stays whole
		SubtitleBlock d = block(20000, 22000, RenderSettings.getInstance().getTrackMax());
		d.setTextAsync("前半后半");
		SwingUtilities.invokeAndWait(() -> timeline.selectItem(d));
		editAndSplitAtCaret(2);
		assertEquals("前半后半", d.getTextFor(false, ""));
	}

	@Test
	public void toolbarButtonsSetMarksAndJumpBetweenBlockEdges() throws Exception {
		// The toolbar is never shown; its components get their mouse events directly.
		SubtitleToolbar bar = new SubtitleToolbar();
		SubtitleBlock b = new SubtitleBlock("边", false);
		b.startTime = 1000;
		b.endTime = 3000;
		SwingUtilities.invokeAndWait(() -> tm.addBlock(b, 1, false));
		tm.setCurrentTime(0);
		// From 0, the first jump stops at the block's start at 1000 and the second at its end at
		// 3000.
		mouse(find(bar, "<html>跳转到下一个"), MouseEvent.MOUSE_CLICKED, 5, 5, MouseEvent.BUTTON1);
		mouse(find(bar, "<html>跳转到下一个"), MouseEvent.MOUSE_CLICKED, 5, 5, MouseEvent.BUTTON1);
		assertEquals(3000, tm.getCurrentTime());
		mouse(find(bar, "<html>创建结束"), MouseEvent.MOUSE_CLICKED, 5, 5, MouseEvent.BUTTON1);
		mouse(find(bar, "<html>跳转到上一个"), MouseEvent.MOUSE_CLICKED, 5, 5, MouseEvent.BUTTON1);
		assertEquals(1000, tm.getCurrentTime());
		mouse(find(bar, "<html>创建起始"), MouseEvent.MOUSE_CLICKED, 5, 5, MouseEvent.BUTTON1);
		// Three mark buttons leave two marks: the standard mark made at 1000 replaces the start
		// mark there, and is type 500, while the end mark at 3000 is type 900.
		mouse(find(bar, "<html>创建标准"), MouseEvent.MOUSE_CLICKED, 5, 5, MouseEvent.BUTTON1);
		assertEquals(2, WidgetRegistry.getInstance().getWidgets().size());
		assertEquals(500, WidgetRegistry.getInstance().getSortedWidgets().get(0).getMarkType());
		assertEquals(900, WidgetRegistry.getInstance().getSortedWidgets().get(1).getMarkType());
	}

	@Test
	public void trackHeaderAddsHidesAndRemovesTracks() throws Exception {
		// The track header panel that carries the track popup menu.
		TimelinePanel header = TimelinePanel.getInstance();
		int tracks = RenderSettings.getInstance().getTrackMax();
		SubtitleBlock b = new SubtitleBlock("轨", false);
		SwingUtilities.invokeAndWait(() -> tm.addBlock(b, tracks, false));
		// Inserting a track renumbers the existing ones, so the block on the old last track moves
		// to tracks + 1.
		SwingUtilities.invokeAndWait(() -> item(header.popupMenu, "在顶部插入新轨道").doClick());
		assertEquals(tracks + 1, RenderSettings.getInstance().getTrackMax());
		assertEquals(tracks + 1, b.getLayer());
		// This row, 'tracks' track heights below the ruler, is track tracks + 1, as the assertion
		// that follows shows.
		int rowY = RenderSettings.getInstance().getRulerHeight() + RenderSettings.getInstance().getTrackHeight() * tracks + 5;
		mouse(header, MouseEvent.MOUSE_CLICKED, 10, rowY, MouseEvent.BUTTON1);
		assertFalse(tm.layerVisible[tracks + 1]);
		mouse(header, MouseEvent.MOUSE_CLICKED, 10, rowY, MouseEvent.BUTTON1);
		// invokeLater is used because removing the track asks for confirmation in a modal dialog.
		SwingUtilities.invokeLater(() -> item(header.popupMenu, "移除最后一条轨道").doClick());
		JOptionPane pane = optionPane();
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.YES_OPTION));
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(tracks, RenderSettings.getInstance().getTrackMax());
		// Removing the last track also removes the blocks on it.
		assertFalse(tm.getBlocks().contains(b));
	}

	@Test
	public void selectionKeysCopyPasteTrimFillAndHide() throws Exception {
		SubtitleBlock a = new SubtitleBlock("甲", false);
		SubtitleBlock b = new SubtitleBlock("乙", false);
		a.startTime = 1000;
		a.endTime = 2000;
		b.startTime = 3000;
		b.endTime = 4000;
		SwingUtilities.invokeAndWait(() -> { tm.addBlock(a, 1, false); tm.addBlock(b, 1, false); timeline.selectItem(a); });
		// Ctrl+C on a and Ctrl+V on b copy a's text into b.
		key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		SwingUtilities.invokeAndWait(() -> timeline.selectItem(b));
		key(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("甲", b.getTextFor(false, ""));
		tm.setCurrentTime(5000);
		// ] sets the selected block's end to the playhead at 5000.
		key(KeyEvent.VK_CLOSE_BRACKET, 0);
		assertEquals(5000, b.endTime);
		MainPanel.getInstance().textPanel.setText("一\n二");
		// a is added straight into the selection set, so both blocks are selected.
		timeline.getSelectedItems().add(a);
		key(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK);
		// After Alt+Down, b holds the script's second line; H then hides the selection, so neither
		// line reaches the ASS file.
		key(KeyEvent.VK_H, 0);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("二", b.getTextFor(false, ""));
		String ass = assTempFile();
		assertEquals(null, dialogue(ass, "一"));
		assertEquals(null, dialogue(ass, "二"));
	}

	@Test
	public void heldJRecordsABlockFromPressToRelease() throws Exception {
		tm.setCurrentTime(1000);
		// J held from playhead 1000 until release at 2500 records a block from 1000 to 2500.
		SwingUtilities.invokeAndWait(() -> timeline.dispatchEvent(new KeyEvent(timeline, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_J, 'j')));
		tm.setCurrentTime(2500);
		SwingUtilities.invokeAndWait(() -> timeline.dispatchEvent(new KeyEvent(timeline, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_J, 'j')));
		assertEquals(2500, blockAt(1000).endTime);
	}

	@Test
	public void blockUnderThePlayheadShowsItsTextInTheBottomBar() throws Exception {
		ActiveDocumentHolder.getInstance().setDocument(new BottomBar());
		// The override tag is stripped from the text that the bottom bar shows.
		SubtitleBlock b = new SubtitleBlock("{\\b1}播放中", false);
		b.startTime = 1000;
		b.endTime = 2000;
		SwingUtilities.invokeAndWait(() -> tm.addBlock(b, 1, false));
		tm.setCurrentTime(1500);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("播放中", ActiveDocumentHolder.getInstance().getCurrentText());
		// At 2000, the block's end, no text is shown, so the end time counts as outside the block.
		tm.setCurrentTime(2000);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("", ActiveDocumentHolder.getInstance().getCurrentText());
	}

	/** F7 makes a block of each tab-separated script line (number, start, end, text); a line without text still gives one. */
	@Test
	public void f7MakesBlocksOfTheTimedScriptLines() throws Exception {
		// The first line has only number, start and end; the second also has text.
		MainPanel.getInstance().textPanel.setText("1\t00:00:01:00\t00:00:02:00\n2\t00:00:03:00\t00:00:04:00\t第二句");
		key(KeyEvent.VK_F7, 0);
		// F7 makes blocks asynchronously, so this polls up to 5 s for two blocks.
		for (int i = 0; i < 50 && tm.getBlocks().size() < 2; i++) Thread.sleep(100);
		// The timecode 00:00:02:00 gives an end of 2000 ms.
		assertEquals(2000, blockAt(1000).endTime);
		assertEquals("", blockAt(1000).getTextFor(false, ""));
		assertEquals("第二句", blockAt(3000).getTextFor(false, ""));
	}
}
