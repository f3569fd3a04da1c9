/*
 * Drives the Function menu (the second entry of MainMenuBar) and the timeline popup through their
 * menu items. click presses an item and answers any JOptionPane it raises. Both tests share the
 * TimelineManager singleton: each clears it, then adds blocks on the EDT through block, and later
 * assertions depend on the order of tm.getBlocks(). In the first test each step builds on the
 * blocks left by the step before, so the steps must run in the order written.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.daltanix.main.ActiveDocumentHolder;
import org.junit.Test;

import app.settings.RenderSettings;
import subtitle.style.AssStyle;
import subtitle.style.StyleStore;
import subtitle.ui.BottomBar;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.SubtitleBlockDialog;
import subtitle.ui.TimelinePanel2;
import subtitle2.TimelineManager;
import subtitle2.WidgetRegistry;

/** The Function menu's timeline jobs and the empty-timeline popup, through their menu items. */
public class TimelineMenusTest {

	/**
	 * An instance field, but it refers to the singleton that every test and test class here share.
	 */
	TimelineManager tm = TimelineManager.getInstance();

	/**
	 * Skips non-item components such as separators. Throws an AssertionError naming the text when
	 * no item matches.
	 */
	static JMenuItem item(Component[] items, String text) {
		for (Component c : items) {
			if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
		}
		throw new AssertionError(text);
	}

	/** Clicks the item; a dialog it opens is answered with the input (if any) and the value. */
	static void click(JMenuItem item, Object input, Object value) throws Exception {
		// Uses invokeLater because a modal dialog opened by the item would block an invokeAndWait
		// call until answered, leaving the test thread unable to answer it.
		SwingUtilities.invokeLater(item::doClick);
		// With a null value the item is only pressed and no dialog is looked for.
		if (value != null) {
			JOptionPane pane = null;
			// Polls up to 100 times, 100 ms apart, for a showing JDialog whose first content
			// component is a JOptionPane, which is the layout JOptionPane's own dialogs have.
			for (int i = 0; i < 100 && pane == null; i++) {
				for (Window w : Window.getWindows()) {
					if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					}
				}
				Thread.sleep(100);
			}
			JOptionPane shown = pane;
			SwingUtilities.invokeAndWait(() -> {
				// The input is set before the value, because setting the value is what closes the
				// dialog.
				if (input != null) shown.setInputValue(input);
				shown.setValue(value);
			});
		}
		// twice: text set by the item arrives in a later event
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
	}

	SubtitleBlock block(String text, long start, long end, int layer) throws Exception {
		SubtitleBlock b = new SubtitleBlock(text);
		b.startTime = start;
		b.endTime = end;
		// The block is added on the EDT on the given layer.
		SwingUtilities.invokeAndWait(() -> tm.addBlock(b, layer, true));
		return b;
	}

	@Test
	public void functionMenuAndTimelinePopupEditTheBlocks() throws Exception {
		RenderSettings.getInstance().setFollowTail(false);
		SwingUtilities.invokeAndWait(() -> { tm.clear(); WidgetRegistry.getInstance().clearWidgets(); });
		SubtitleBlock x = block("中文⊂↹⊃English", 1000, 3000, 1);
		SubtitleBlock y = block("二", 2000, 4000, 1);
		SubtitleBlock z = block("三", 6000, 7000, 1);
		// Index 1 of the bar is the Function menu.
		Component[] function = ((JMenu) new MainMenuBar().get(1)).getMenuComponents();
		Component[] popup = new SubtitleBlockPopupMenu("MENU").getComponents();

		// Worked example: x (1000–3000) and y (2000–4000) overlap from 2000 to 3000. Both are cut
		// at the midpoint 2500, which becomes x's end and y's start.
		click(item(function, "一键去除所有重叠"), null, null);
		assertEquals(2500, x.endTime);
		assertEquals(2500, y.startTime);

		// x's text is split at ⊂↹⊃. The first part stays in x, and the second part becomes a new
		// block on layer 2. That new block is index 3, after x, y and z.
		click(item(function, "将双语字幕切分为双轨道"), null, null);
		assertEquals("中文", x.getTextFor(false, ""));
		SubtitleBlock english = (SubtitleBlock) tm.getBlocks().get(3);
		assertEquals("English", english.getTextFor(false, ""));
		assertEquals(2, english.getLayer());
		assertEquals(6, english.group);

		// With the playhead at 5000, z (6000–7000) lies after it and is removed once YES is given.
		// x and y start before 5000 and stay.
		tm.setCurrentTime(5000);
		click(item(function, "清空播放头之后所有字幕块"), null, JOptionPane.YES_OPTION);
		assertFalse(tm.getBlocks().contains(z));

		// activeTrack decides which layer the popup's track items act on. The typed "4" regroups x
		// and y on layer 1 and leaves the layer-2 block at group 6.
		TimelinePanel2.getInstance().activeTrack = 1;
		click(item(popup, "设定选定轨道中的字幕块分组"), "4", JOptionPane.OK_OPTION);
		assertEquals(4, x.group);
		assertEquals(4, y.group);
		assertEquals(6, english.group);
		TimelinePanel2.getInstance().activeTrack = 2;
		click(item(popup, "删除选定轨道中的字幕块"), null, JOptionPane.YES_OPTION);
		assertFalse(tm.getBlocks().contains(english));
		// The blank block starts at the playhead, 5000, on active track 2. It sits at index 2
		// behind x and y.
		click(item(popup, "插入空白字幕块"), null, null);
		SubtitleBlock blank = (SubtitleBlock) tm.getBlocks().get(2);
		assertEquals(5000, blank.startTime);
		assertEquals(2, blank.getLayer());

		// Two marks are added so the clear-marks item has something to remove.
		WidgetRegistry.getInstance().addOrUpdate(1000, 100);
		WidgetRegistry.getInstance().addOrUpdate(2000, 900);
		click(item(function, "清空时间轴中所有标记"), null, JOptionPane.YES_OPTION);
		assertEquals(0, WidgetRegistry.getInstance().getWidgets().size());

		// An active document is set before the clear-all-blocks item is used.
		ActiveDocumentHolder.getInstance().setDocument(new BottomBar());
		click(item(function, "清空时间轴中所有字幕块"), null, JOptionPane.YES_OPTION);
		assertTrue(tm.getBlocks().isEmpty());
	}

	@Test
	public void paragraphScrollSpeedAndBlockMenuItems() throws Exception {
		RenderSettings.getInstance().setFollowTail(false);
		// Puts the panel inside a scroll pane, whose horizontal scroll bar the scroll-speed item
		// adjusts later.
		SwingUtilities.invokeAndWait(() -> { tm.clear(); new JScrollPane(TimelinePanel2.getInstance()); });
		TimelinePanel2.getInstance().activeTrack = 2;
		Component[] popup = new SubtitleBlockPopupMenu("MENU").getComponents();

		// 插入段落: one block per line, the default 0-10 s split evenly
		click(item(popup, "插入段落"), null, null);
		// The paragraph item opens a SubtitleBlockDialog rather than an option pane. It is
		// therefore pressed with a null value and found afterwards with window.
		SubtitleBlockDialog dialog = ToolMenuTest.window(SubtitleBlockDialog.class, w -> true);
		SwingUtilities.invokeAndWait(() -> {
			ToolMenuTest.find(dialog, JTextArea.class, null).setText("第一句\n第二句");
			ToolMenuTest.find(dialog, AbstractButton.class, "插入到时间轴").doClick();
		});
		dialog.dispose();
		SubtitleBlock second = (SubtitleBlock) tm.getBlocks().get(1);
		assertEquals("第二句", second.getTextFor(false, ""));
		// Worked example: two lines share 0–10000 ms, 5000 ms each, so the second line gets
		// 5000–10000.
		assertEquals(5000, second.startTime);
		assertEquals(10000, second.endTime);
		assertEquals(2, second.getLayer());

		click(item(popup, "调整鼠标滚动速度"), "40", JOptionPane.OK_OPTION);
		assertEquals(40, TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getUnitIncrement());

		// the block menu's items on a block with a bound copy
		SubtitleBlock child = tm.splitBlock(second, "copy", true, false);
		SubtitleStyleMenu menu = new SubtitleStyleMenu();
		// The style menu's items act on currentSubtitle, so it is set before any item is clicked.
		menu.currentSubtitle = second;
		click(item(menu.getComponents(), "解除绑定"), null, null);
		assertFalse(second.isParent());
		assertFalse(child.isChild());
		click(item(menu.getComponents(), "清空文字"), null, null);
		assertEquals("", second.getTextFor(false, ""));
		click(item(menu.getComponents(), "输入效果代码…"), "\\blur2", JOptionPane.OK_OPTION);
		assertEquals("\\blur2", second.getStyle().getAssEffect());
		// The style has to be present in StyleStore before the menu can assign it by name.
		StyleStore.getInstance().addStyle(new AssStyle("上方"));
		click(item(menu.getComponents(), "设定样式…"), "上方", JOptionPane.OK_OPTION);
		assertEquals("上方", second.getStyle().getSsaStyle());
	}
}
