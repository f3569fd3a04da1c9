/*
 * Opens each tool dialog from its listener or action and works it against a two-block timeline,
 * using window to wait for the dialog and find to reach its fields. The effects are then read back
 * from the blocks, the panel selection, the clipboard, the preferences or AppState. showTimeline
 * shows the TimelinePanel2 singleton once in a visible frame, and twoBlocks rebuilds the same
 * blocks a and b before every test, so time edits do not carry over between tests. window, find
 * and beside are also used by other tests in this package.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.daltanix.main.AppState;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bric.colorpicker.ColorPicker;

import app.log.Log;
import app.settings.PreferencesStore;
import subtitle.ui.ProjectNotesDialog;
import subtitle.ui.SpecialCharsDialog;
import subtitle.ui.ColorConverterDialog;
import subtitle.ui.PreferencesDialog;
import subtitle.ui.FindBlockDialog;
import subtitle.ui.TimelineShiftScaleDialog;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TimeAdjustDialog;
import subtitle.ui.TimelineAdjustDialog;
import subtitle.ui.TimelinePanel2;
import subtitle2.TimelineManager;
import widgets.IconButton;

/** The tool dialogs, each opened from its menu item and used on a small timeline. */
public class ToolMenuTest {

	static TimelineManager tm = TimelineManager.getInstance();
	/**
	 * Rebuilt by twoBlocks before each test: a is 2000–3000 ms in group 1, and b is 4000–5500 ms
	 * in group 2.
	 */
	static SubtitleBlock a, b;

	@BeforeClass
	public static void showTimeline() throws Exception {
		// The frame stays open for the whole class, which gives the panel a real size and a
		// showing window.
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			frame.add(new JScrollPane(TimelinePanel2.getInstance()));
			frame.setSize(1200, 300);
			frame.setVisible(true);
		});
	}

	@Before
	public void twoBlocks() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			tm.clear();
			a = block("hello world", 2000, 3000, 1);
			b = block("good morning", 4000, 5500, 2);
		});
	}

	/**
	 * Every block goes on layer 1; the argument sets only the group.
	 */
	static SubtitleBlock block(String text, long start, long end, int group) {
		SubtitleBlock block = new SubtitleBlock(text, false);
		block.startTime = start;
		block.endTime = end;
		block.group = group;
		tm.addBlock(block, 1, false);
		return block;
	}

	/**
	 * Polls about every 100 ms, 100 rounds in all, for the first showing window of the type that
	 * passes the test. The predicate only sees windows already of that type, so callers may cast w
	 * to it.
	 */
	public static <T> T window(Class<T> type, Predicate<Window> test) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && test.test(w)) {
					return type.cast(w);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	static JOptionPane pane(String title) throws Exception {
		JDialog dialog = window(JDialog.class, w -> title.equals(((JDialog) w).getTitle()));
		return find(dialog, JOptionPane.class, null);
	}

	/**
	 * Depth-first search in component order. A child is tested before its own descendants. A null
	 * text matches any component of the type. Otherwise the text must equal a button's text, a
	 * label's text or any JComponent's tooltip. Returns null when nothing matches.
	 */
	public static <T> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null
					|| child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())
					|| child instanceof JLabel && text.equals(((JLabel) child).getText())
					|| child instanceof JComponent && text.equals(((JComponent) child).getToolTipText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Sends a single left-button MOUSE_CLICKED at (5, 5) on the EDT. The tests use this for
	 * IconButton targets instead of doClick.
	 */
	static void click(Component c) throws Exception {
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	public void findDialogSelectsNextMatchingBlock() throws Exception {
		// invokeLater keeps the test thread free in case the dialog blocks the EDT call that opens
		// it.
		SwingUtilities.invokeLater(() -> new FindSubtitleListener(null).actionPerformed(null));
		FindBlockDialog dialog = window(FindBlockDialog.class, w -> true);
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, JTextField.class, null).setText("morning");
			find(dialog, AbstractButton.class, "查找下一个").doClick();
		});
		// The status label is the content pane's second component.
		JLabel status = (JLabel) dialog.getContentPane().getComponent(1);
		assertTrue(TimelinePanel2.getInstance().getSelectedItems().contains(b));
		assertEquals(1, TimelinePanel2.getInstance().getSelectedItems().size());
		assertEquals("找到：00:00:04,000  good morning", status.getText());
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, JTextField.class, null).setText("banana");
			find(dialog, AbstractButton.class, "查找下一个").doClick();
		});
		assertEquals("没有找到包含该内容的字幕块", status.getText());
		dialog.dispose();
	}

	@Test
	public void timelineToolMovesToPlayheadAndCancelRestores() throws Exception {
		SwingUtilities.invokeAndWait(() -> tm.setCurrentTime(10000));
		SwingUtilities.invokeLater(() -> new TimelineAdjustListener(null).actionPerformed(null));
		TimelineAdjustDialog dialog = window(TimelineAdjustDialog.class, w -> true);
		// Worked example: moving the whole timeline so that a starts at the 10000 playhead shifts
		// every time by +8000. a becomes 10000–11000 and b starts at 12000.
		click(find(dialog, IconButton.class, "将所有字幕作为整体，移动到播放头所在位置"));
		assertEquals(10000, a.startTime);
		assertEquals(11000, a.endTime);
		assertEquals(12000, b.startTime);
		// Cancel puts back the original times and closes the dialog.
		SwingUtilities.invokeAndWait(() -> find(dialog, AbstractButton.class, "取消").doClick());
		assertEquals(2000, a.startTime);
		assertEquals(5500, b.endTime);
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void advancedToolScalesAndShifts() throws Exception {
		// a bound copy moves with its parent, once
		SubtitleBlock copy = block("copy", 4000, 5500, 2);
		SwingUtilities.invokeAndWait(() -> b.addChild(copy));
		SwingUtilities.invokeLater(() -> new TimelineShiftScaleAction(null).actionPerformed(null));
		TimelineShiftScaleDialog dialog = window(TimelineShiftScaleDialog.class, w -> true);
		SwingUtilities.invokeAndWait(() -> {
			JSpinner offset = find(dialog, JSpinner.class, null);
			offset.setValue(-1000);
			((JSpinner) ((Container) offset.getParent()).getComponent(3)).setValue(2.0);
			find(dialog, AbstractButton.class, "应用").doClick();
		});
		// Worked example, with times doubled and then shifted by -1000: a's 2000–3000 becomes
		// 3000–5000, and b's 4000–5500 becomes 7000–10000. The copy ends with the same times as b.
		assertEquals(3000, a.startTime);
		assertEquals(5000, a.endTime);
		assertEquals(7000, b.startTime);
		assertEquals(10000, b.endTime);
		assertEquals(7000, copy.startTime);
		assertEquals(10000, copy.endTime);
	}

	@Test
	public void notesAreKeptForTheProject() throws Exception {
		SwingUtilities.invokeLater(() -> new ShowDialogAction(null).actionPerformed(null));
		ProjectNotesDialog dialog = window(ProjectNotesDialog.class, w -> true);
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, JTextArea.class, null).setText("第二集，校对到10分钟");
			find(dialog, AbstractButton.class, "确定").doClick();
		});
		// The notes are checked in AppState, not in the dialog.
		assertEquals("第二集，校对到10分钟", AppState.getInstance().getNotes());
	}

	@Test
	public void specialCharacterIsCopied() throws Exception {
		SwingUtilities.invokeLater(() -> new SpecialCharsAction(null).actionPerformed(null));
		SpecialCharsDialog dialog = window(SpecialCharsDialog.class, w -> true);
		JTable table = find(dialog, JTable.class, null);
		// Clicks 5 pixels inside the top-left corner of the cell at row 0, column 4.
		SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0,
				table.getCellRect(0, 4, true).x + 5, table.getCellRect(0, 4, true).y + 5, 1, false, MouseEvent.BUTTON1)));
		assertEquals("★", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		dialog.dispose();
	}

	@Test
	public void preferencesAreSavedAndLogShown() throws Exception {
		// Appended first so that the log area in the preferences dialog ends with this line.
		Log.append2("测试日志行");
		// Stored so the setting can be put back at the end of the test.
		boolean autosave = PreferencesStore.getInstance().isAutosave();
		SwingUtilities.invokeLater(() -> new PreferencesAction(null).actionPerformed(null));
		PreferencesDialog dialog = window(PreferencesDialog.class, w -> true);
		assertTrue(find(dialog, JTextArea.class, null).getText().endsWith("测试日志行"));
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, JCheckBox.class, "自动保存工程备份").doClick();
			// The first JSpinner in the dialog is the one saved under save.autosave.timeint.
			find(dialog, JSpinner.class, null).setValue(9);
			find(dialog, AbstractButton.class, "确定").doClick();
		});
		// Reads the stored preferences directly. The old value is the default, so a missing key
		// fails the check.
		assertEquals(!autosave, PreferencesStore.prefs.getBoolean("save.autosave.enable", autosave));
		assertEquals(9, PreferencesStore.prefs.getInt("save.autosave.timeint", 0));
		// Puts the setting back and saves, so the stored preferences are not left toggled by the
		// test.
		PreferencesStore.getInstance().setAutosave(autosave);
		PreferencesStore.getInstance().save();
	}

	@Test
	public void statisticsCountBlocksAndText() throws Exception {
		new ShowStatsAction(null).actionPerformed(null);
		JOptionPane pane = pane("统计数据");
		String text = (String) pane.getMessage();
		// Worked example: "hello world" has 10 non-blank characters and "good morning" has 11,
		// making 21. The durations are 1000 + 1500 = 2500 ms.
		assertTrue(text, text.contains("字幕块总数：2"));
		assertTrue(text, text.contains("文字总数（不含空白）：21"));
		assertTrue(text, text.contains("字幕块总时长：00:00:02,500"));
		// Nothing answers this option pane, so its dialog is disposed directly.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
	}

	@Test
	public void colourConverterFillsTheFields() throws Exception {
		SwingUtilities.invokeLater(() -> new ColorConverterAction(null).actionPerformed(null));
		ColorConverterDialog dialog = window(ColorConverterDialog.class, w -> true);
		SwingUtilities.invokeAndWait(() -> find(dialog, ColorPicker.class, null).setColor(new Color(0x11, 0x22, 0x33)));
		Container fields = find(dialog, JLabel.class, "ARGB颜色数值").getParent();
		// In that row, component 1 is the ARGB field and component 3 is the HTML field, each after
		// its label.
		JTextField argb = (JTextField) fields.getComponent(1);
		assertEquals(String.valueOf(new Color(0x11, 0x22, 0x33).getRGB()), argb.getText());
		JTextField html = (JTextField) fields.getComponent(3);
		// Upper-cased so the hex digits may be in either case.
		assertEquals("#112233", html.getText().toUpperCase());
		dialog.dispose();
	}
	@Test
	public void blockTimeDialogAppliesTypedTimes() throws Exception {
		SubtitleStyleMenu menu = new SubtitleStyleMenu();
		menu.currentSubtitle = a;
		// The action reads the menu's currentSubtitle, so the dialog edits block a.
		new OpenDialogAction(menu).actionPerformed(null);
		TimeAdjustDialog dialog = window(TimeAdjustDialog.class, w -> true);
		SwingUtilities.invokeAndWait(() -> {
			beside(find(dialog, JLabel.class, "开始时间：")).setText("00:00:01,500");
			beside(find(dialog, JLabel.class, "结束时间：")).setText("00:00:03,250");
		});
		click(find(dialog, IconButton.class, "确定"));
		assertEquals(1500, a.startTime);
		assertEquals(3250, a.endTime);
		assertTrue(!dialog.isShowing());
		// 取消 closes without applying
		new OpenDialogAction(menu).actionPerformed(null);
		TimeAdjustDialog again = window(TimeAdjustDialog.class, w -> true);
		SwingUtilities.invokeAndWait(() -> beside(find(again, JLabel.class, "开始时间：")).setText("00:00:00,500"));
		// The start time was typed as 500 before cancelling, yet it stays at 1500.
		click(find(again, IconButton.class, "取消"));
		assertEquals(1500, a.startTime);
		assertTrue(!again.isShowing());
	}
	/** The text field in the same row as the label. */
	static JTextField beside(JLabel label) {
		for (Component c : label.getParent().getComponents()) {
			// Components less than 8 px apart in y count as the same row. This needs the dialog to
			// be laid out already. Returns the first match in component order, or null.
			if (c instanceof JTextField && Math.abs(c.getY() - label.getY()) < 8) {
				return (JTextField) c;
			}
		}
		return null;
	}
}
