/*
 * Tests the subtitle group panel, the style panel and the developer test dialog opened by
 * Alt+Shift+F1 on the timeline. @BeforeClass shows the timeline in a frame, and @Before clears
 * blocks and selection. Actions that open modal dialogs are started with invokeLater, so the test
 * thread stays free to look up the window and its option pane with the window and find helpers and
 * answer them. The MOV test also needs ffmpeg and ffprobe on the path and a native VLC found by
 * VlcNativeDiscovery.
 */
package subtitle.ui;

import static app.menu.ToolMenuTest.find;
import static app.menu.ToolMenuTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.PlayerState;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.audio.MovExporter;
import app.fonts.AppFonts;
import app.settings.PreferencesStore;
import app.vlc.VideoPanel;
import app.vlc.VlcNativeDiscovery;
import subtitle.style.AssStyle;
import subtitle.style.StyleStore;
import subtitle2.TimelineManager;

/** Group styles and the developer test dialog (Alt+Shift+F1) with its buttons. */
public class ToolDialogsTest {

	static TimelineManager tm = TimelineManager.getInstance();
	static TimelinePanel2 timeline = TimelinePanel2.getInstance();

	@BeforeClass
	public static void showTimeline() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			frame.add(new JScrollPane(timeline));
			frame.setSize(1200, 300);
			frame.setVisible(true);
		});
	}

	@Before
	public void empty() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			tm.clear();
			timeline.clearSelection(true);
		});
	}

	/** Alt+Shift+F1 on the timeline opens the developer test dialog; then one of its buttons is pressed. */
	static void testButton(String text) throws Exception {
		// Only a KEY_PRESSED event with Alt and Shift is sent to open the dialog.
		SwingUtilities.invokeAndWait(() -> timeline.dispatchEvent(new KeyEvent(timeline, KeyEvent.KEY_PRESSED, 0,
				InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)));
		// The developer dialog is looked up by its class, MainFrame.
		MainFrame dialog = window(MainFrame.class, w -> true);
		// invokeLater, so a button that opens further windows does not block this thread.
		SwingUtilities.invokeLater(() -> find(dialog, AbstractButton.class, text).doClick());
		// Waits up to 5 s for the dialog to stop being displayable, that is, to be disposed.
		for (int i = 0; i < 50 && dialog.isDisplayable(); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void groupStyleGoesToEveryBlockOfTheGroup() throws Exception {
		// Registers the style so its name can be typed into the prompt.
		StyleStore.getInstance().addStyle(new AssStyle("组样式测试"));
		SubtitleBlock one = new SubtitleBlock("a", false);
		SubtitleBlock two = new SubtitleBlock("b", false);
		one.group = 1;
		two.group = 2;
		SubtitleGroupPanel panel = new SubtitleGroupPanel();
		SwingUtilities.invokeAndWait(() -> {
			tm.addBlock(one, 1, false);
			tm.addBlock(two, 1, false);
		});
		JLabel styleLabel = find(panel, JLabel.class, "设定样式");
		// invokeLater, because the click opens a modal input dialog.
		SwingUtilities.invokeLater(() -> styleLabel.dispatchEvent(new MouseEvent(styleLabel, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		JDialog ask = window(JDialog.class, w -> "设定样式".equals(((JDialog) w).getTitle()));
		JOptionPane pane = find(ask, JOptionPane.class, null);
		// The asserted prompt names group 1, the group of the first block.
		assertEquals("设定小组1的样式", pane.getMessage());
		SwingUtilities.invokeAndWait(() -> {
			// The input value is set before OK, so OK applies this style name.
			pane.setInputValue("组样式测试");
			pane.setValue(JOptionPane.OK_OPTION);
		});
		Thread.sleep(200);
		assertEquals("组样式测试", one.getStyle().getSsaStyle());
		// The block in group 2 keeps its own style.
		assertFalse("组样式测试".equals(two.getStyle().getSsaStyle()));
	}

	@Test
	public void groupTextIsClearedThenGroupDeletedAfterConfirming() throws Exception {
		SubtitleBlock one = new SubtitleBlock("甲", false);
		SubtitleBlock two = new SubtitleBlock("乙", false);
		one.group = 1;
		two.group = 2;
		SubtitleGroupPanel panel = new SubtitleGroupPanel();
		SwingUtilities.invokeAndWait(() -> {
			tm.addBlock(one, 1, false);
			tm.addBlock(two, 1, false);
		});
		JLabel clear = find(panel, JLabel.class, "清空文字");
		// invokeAndWait can be used here because clearing text shows no dialog.
		SwingUtilities.invokeAndWait(() -> clear.dispatchEvent(new MouseEvent(clear, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("", one.getTextFor(false, ""));
		assertEquals("乙", two.getTextFor(false, ""));
		JLabel delete = find(panel, JLabel.class, "删除");
		SwingUtilities.invokeLater(() -> delete.dispatchEvent(new MouseEvent(delete, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		// Deleting asks in a modal dialog titled "确认操作", answered with YES.
		JOptionPane ask = find(window(JDialog.class, w -> "确认操作".equals(((JDialog) w).getTitle())), JOptionPane.class, null);
		SwingUtilities.invokeAndWait(() -> ask.setValue(JOptionPane.YES_OPTION));
		Thread.sleep(200);
		// Only the block of group 2 remains.
		assertEquals(Arrays.asList(two), tm.getBlocks());
	}

	@Test
	public void selectedStyleIsAppliedToEveryBlock() throws Exception {
		SubtitleBlock block = new SubtitleBlock("a", false);
		block.getStyle().setSsaStyle("别的样式");
		SwingUtilities.invokeAndWait(() -> tm.addBlock(block, 1, false));
		StylePanel panel = new StylePanel();
		JComponent apply = find(panel, JComponent.class, "将选定样式应用到全部字幕");
		SwingUtilities.invokeAndWait(() -> apply.dispatchEvent(new MouseEvent(apply, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		// The button gives every block the panel's selected style name.
		assertEquals(panel.selectedStyleName, block.getStyle().getSsaStyle());
	}

	/** 复制选定样式 keeps every setting, auto-scale too, also for a name with a comma. */
	@Test
	public void selectedStyleIsCopied() throws Exception {
		StylePanel panel = new StylePanel();
		JComponent copy = find(panel, JComponent.class, "复制选定样式");
		// The comma name matters because fields in an ASS style line are comma separated.
		for (String name : new String[] { "自动缩放", "中,英" }) {
			AssStyle style = new AssStyle(name);
			style.setFontSize(40);
			style.setAutoScale(true);
			StyleStore.getInstance().addStyle(style);
			panel.selectedStyleName = name;
			SwingUtilities.invokeAndWait(() -> copy.dispatchEvent(new MouseEvent(copy, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
			// The copy is stored as the name with "-Copy" added.
			AssStyle copied = StyleStore.getInstance().findStyle(name + "-Copy");
			assertEquals(40, copied.getFontSize());
			assertTrue(copied.isAutoScale());
		}
	}

	@Test
	public void testDialogAddsTestBlock() throws Exception {
		testButton("添加测试块");
		assertEquals(1, tm.getBlocks().size());
		assertEquals("测试字幕块", ((SubtitleBlock) tm.getBlocks().get(0)).getTextFor(false, ""));
	}

	@Test
	public void favoriteFontsAreSavedForAppFonts() throws Exception {
		testButton("FontFav");
		FavoriteFontsDialog dialog = window(FavoriteFontsDialog.class, w -> true);
		SwingUtilities.invokeAndWait(() -> {
			// Starting from an empty list, fonts 0 and 1 are added twice and entry 0 is removed;
			// only font 1 remains, so the second add created no duplicates.
			dialog.favoriteModel.clear();
			dialog.allFontsList.setSelectedIndices(new int[] {0, 1});
			find(dialog, AbstractButton.class, "添加 >>").doClick();
			find(dialog, AbstractButton.class, "添加 >>").doClick();
			dialog.favoriteList.setSelectedIndex(0);
			find(dialog, AbstractButton.class, "<< 移除").doClick();
			// Unticking this box makes isFavoriteFontsUnused false after saving.
			dialog.unusedFavoritesBox.setSelected(false);
			find(dialog, AbstractButton.class, "保存").doClick();
		});
		assertEquals(Arrays.asList(AppFonts.fontFamilyNames[1]), Arrays.asList(AppFonts.loadFavoriteFonts()));
		assertFalse(AppFonts.isFavoriteFontsUnused());
		// Removes the saved preferences so later runs start without favourites.
		PreferencesStore.prefs.remove("MyFavoriteFonts");
		PreferencesStore.prefs.remove("MyFavoriteFontsUsed");
	}

	@Test
	public void effectHelpBuildsBannerCode() throws Exception {
		testButton("effect help");
		BannerOptionsPanel panel = find(window(JDialog.class, w -> find((Container) w, BannerOptionsPanel.class, null) != null),
				BannerOptionsPanel.class, null);
		// The default output is "Banner;20;0;0"; style 5, the ticked box and position 50 change
		// the three fields to "Banner;5;1;50".
		assertEquals("Banner;20;0;0", panel.output.getText());
		SwingUtilities.invokeAndWait(() -> {
			panel.styleCombo.setSelectedValue(5, false);
			panel.positionCombo.setSelectedValue(50, false);
			panel.checkBox.doClick();
		});
		assertEquals("Banner;5;1;50", panel.output.getText());
		SwingUtilities.getWindowAncestor(panel).dispose();
	}

	@Test
	public void speedTestMeasuresReaction() throws Exception {
		testButton("反应速度测试");
		SpeedTestDialog dialog = window(SpeedTestDialog.class, w -> true);
		// The same space event is dispatched again each time.
		KeyEvent space = new KeyEvent(dialog.board, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' ');
		SwingUtilities.invokeAndWait(() -> dialog.board.dispatchEvent(space));
		SwingUtilities.invokeAndWait(() -> dialog.board.dispatchEvent(space));
		// A second space before the prompt shows gives the too-early message.
		assertEquals("太早了！按空格键重新开始", dialog.board.getText());
		SwingUtilities.invokeAndWait(() -> dialog.board.dispatchEvent(space));
		// Waits up to 5 s for shownAt to be set, which marks when the prompt appeared.
		for (int i = 0; i < 50 && dialog.shownAt == 0L; i++) {
			Thread.sleep(100);
		}
		// Waiting 150 ms before answering makes the measured time at least 150 ms.
		Thread.sleep(150);
		SwingUtilities.invokeAndWait(() -> dialog.board.dispatchEvent(space));
		String text = dialog.board.getText();
		// The backreference \1 requires the average to equal the one measured time, with a count
		// of 1.
		assertTrue(text, text.matches("反应时间：(\\d+)毫秒，平均：\\1毫秒（1次）"));
		// The prefix "反应时间：" is 5 characters, so the number starts at index 5.
		assertTrue(text, Integer.parseInt(text.substring(5, text.indexOf("毫秒"))) >= 150);
		dialog.dispose();
	}
	@Test
	public void movExportWritesOneFramePerSpan() throws Exception {
		File dir = Files.createTempDirectory("mov").toFile();
		File clip = new File(dir, "clip.mp4");
		// ffmpeg makes a 3 s, 320×240, 25 fps test clip; a non-zero exit code fails the test.
		assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=320x240:rate=25",
				"-pix_fmt", "yuv420p", clip.getPath()).inheritIO().start().waitFor());
		new VlcNativeDiscovery().discover();
		VideoPanel player = new VideoPanel();
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			frame.add(player);
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
		PlayerState.getInstance().setPlayer(player);
		player.getMediaPlayer().playMedia(clip.getAbsolutePath());
		// Waits up to 10 s for the player to report a video size, meaning the media has loaded.
		for (int i = 0; i < 100 && player.getMediaPlayer().getVideoDimension() == null; i++) {
			Thread.sleep(100);
		}
		DaltaNix.getInstance().mediaPath = clip.getAbsolutePath();
		// three back-to-back blocks after a gap: a blank frame, then one frame per block
		SwingUtilities.invokeAndWait(() -> {
			String[] texts = {"一", "二", "三"};
			for (int i = 0; i < 3; i++) {
				SubtitleBlock block = new SubtitleBlock(texts[i], false);
				// The blocks run 500-1000, 1000-1500 and 1500-2000 ms, back to back.
				block.startTime = 500 + i * 500;
				block.endTime = 1000 + i * 500;
				tm.addBlock(block, 1, false);
			}
		});
		testButton("导出MOV");
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof MovExporter) {
				// The export runs in a MovExporter thread; each one is joined for up to 30 s.
				t.join(30000);
			}
		}
		player.getMediaPlayer().stop();
		Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-show_entries",
				"stream=width,height,nb_read_frames:format=duration", "-of", "default=nw=1",
				new File(dir, "clip.vfr.mov").getPath()).redirectErrorStream(true).start();
		String out = new String(probe.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(0, probe.waitFor());
		assertTrue(out, out.contains("width=320") && out.contains("height=240"));
		// Four frames: a blank one for 0-500 ms and one for each block, for 2.0 s in all, ending
		// where the last block ends.
		assertTrue(out, out.contains("nb_read_frames=4"));
		assertTrue(out, out.contains("duration=2.000000"));
	}
}
