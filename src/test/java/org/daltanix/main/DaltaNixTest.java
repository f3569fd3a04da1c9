/*
 * Drives the whole program end to end in one JVM: start() makes a two-second test video with
 * ffmpeg, launches DaltaNix.main and waits for the window and player, and each test then acts on
 * that same live instance through its menus, keys, dialogs and static singletons. NAME_ASCENDING
 * sorts by method name, so the run order is a, b, c, d, e, f, g, h, i, z, and e runs before f
 * although it is written after g. Later steps rely on what earlier ones leave behind: the loaded
 * clip, the reopened project with one block at 500–1500 ms, and the playhead at 700. An uncaught
 * exception on a thread with no handler of its own lands in uncaught, which several steps assert
 * is still null.
 */
package org.daltanix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.audio.SpectrumLoader;
import app.settings.PreferencesStore;
import subtitle.ui.MainFrame2;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TimelinePanel2;
import subtitle2.TimelineManager;

/**
 * The program's start under Xvfb, opening a generated video, and a project saved and reopened from
 * the command-line path. The steps share one started program, so they run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DaltaNixTest {

	/**
	 * Temporary folder that holds the generated clip and everything the program saves beside it:
	 * the project, the .ass file, snapshots and the copy.
	 */
	private static File dir;
	private static File video;
	/**
	 * Last exception that reached the default handler installed in start(); a later one overwrites
	 * an earlier one.
	 */
	private static Throwable uncaught;

	@BeforeClass
	public static void start() throws Exception {
		dir = Files.createTempDirectory("daltanix").toFile();
		video = new File(dir, "clip.mp4");
		// Two lavfi sources, a 320x240 test pattern at 25 fps and a 440 Hz sine, each 2 s long,
		// are muxed into clip.mp4, and -shortest ends the file at the shorter stream. b_ checks
		// that 320 width and that 2 s length later, and inheritIO sends ffmpeg's error output to
		// the test log.
		Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25",
				"-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start();
		// A non-zero exit leaves no usable video, so setup fails here and no step runs.
		assertEquals(0, p.waitFor());
		// Installed before main, so exceptions on threads the program starts are recorded as well.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught = e);
		DaltaNix.main(new String[0]);
		// Both conditions are needed: the player must be ready as well as the window shown,
		// because later steps use the player directly.
		waitFor(() -> DaltaNix.mainFrame != null && DaltaNix.mainFrame.isShowing() && PlayerState.getInstance().isVlcReady());
	}

	/**
	 * Polls every 100 ms, at most 300 times (about 30 s), then evaluates the condition once more
	 * so that a timeout fails with "timed out"; an exception thrown by the condition propagates.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue("timed out", condition.call());
	}

	/** The first component of the type in the window's tree. */
	private static <T> T find(Container c, Class<T> type) {
		// Depth-first in component order: a matching child is returned without looking inside it,
		// otherwise its subtree is searched before the next sibling.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * The menu bar is found in the frame's layered pane. Only the direct items of each top-level
	 * menu are compared, so an item inside a submenu is never found; getItem gives null for
	 * entries that are not menu items, such as separators. Returns null when no label matches.
	 */
	private static JMenuItem menuItem(String text) {
		JMenuBar bar = find(DaltaNix.mainFrame.getLayeredPane(), JMenuBar.class);
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText())) {
					return menu.getItem(j);
				}
			}
		}
		return null;
	}

	@Test
	public void a_startShowsMainWindowWithPlayer() throws Exception {
		// An empty task, run on the event thread and waited for: every event queued before it,
		// including the rest of the window's start-up, has been handled when this returns.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(DaltaNix.mainFrame instanceof MainFrame2);
		assertNotNull("VLC player", PlayerState.getInstance().getPlayer());
		assertTrue(PlayerState.getInstance().getPlayer().isShowing());
		assertNotNull(DaltaNix.trayFrame);
		assertNull(uncaught);
	}

	@Test
	public void b_loadMediaProbesAndLoadsWaveform() throws Exception {
		// loadMedia runs on the event thread and is awaited, but the probe and the waveform finish
		// later, so each gets its own wait.
		SwingUtilities.invokeAndWait(() -> DaltaNix.getInstance().loadMedia(video, true));
		assertEquals(video.getAbsolutePath(), DaltaNix.getInstance().mediaPath);
		waitFor(() -> AppState.getInstance().getMediaProbe().getProbeInfo() != null);
		assertEquals(320, AppState.getInstance().getMediaProbe().getDisplayWidth());
		waitFor(() -> SpectrumLoader.spectrum != null);
		// 2 s of mono audio at 6000 Hz
		assertTrue(Math.abs(SpectrumLoader.spectrum.getSamples().length - 12000) < 600);
		// The time is in milliseconds: the 2 s clip gives 2000, and 100 ms either way is allowed.
		// The sample count above is allowed 5% either way (12000 ± 600).
		assertTrue(Math.abs(DaltaNix.getInstance().playbackTime - 2000) < 100);
		assertNull(uncaught);
	}

	@Test
	public void c_projectSavedAndReopenedFromCommandLine() throws Exception {
		// Adds a block at 500–1500 ms on layer 1 and sets the playhead to 700. The reopened
		// project must bring both back.
		SwingUtilities.invokeAndWait(() -> {
			SubtitleBlock block = new SubtitleBlock("");
			block.startTime = 500;
			block.endTime = 1500;
			block.setTextAsync("你好");
			TimelineManager.getInstance().addBlock(block, 1, false);
			TimelineManager.getInstance().setCurrentTime(700);
		});
		// Lets events queued by these edits run before the save reads the timeline.
		SwingUtilities.invokeAndWait(() -> { });
		DaltaNix.getInstance().saveProject(true, false);
		// Both files are named after the clip and written next to it: clip.mp4 gives clip.atpj and
		// clip.ass in dir.
		File project = new File(dir, "clip.atpj");
		waitFor(() -> project.exists() && project.length() > 0);
		assertTrue(new File(dir, "clip.ass").exists());

		// invokeLater, not invokeAndWait, because the confirmation is modal and would hold the
		// event thread while the test thread has to answer it.
		SwingUtilities.invokeLater(() -> menuItem("新建工程").doClick());
		answer("确认新建工程", "确定");
		// a new project has no project file: the next save must not overwrite the old one
		waitFor(() -> TimelineManager.getInstance().getBlocks().size() == 0 && DaltaNix.getInstance().projectPath.isEmpty());
		StartupThread.launchArgs = new String[] { project.getAbsolutePath() };
		// run() is called on the test thread instead of start(), so the reopen with the project
		// path as its argument has finished when it returns.
		new StartupThread().run();
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(project.getAbsolutePath(), DaltaNix.getInstance().projectPath);
		assertEquals(video.getAbsolutePath(), DaltaNix.getInstance().mediaPath);
		assertEquals(1, TimelineManager.getInstance().getBlocks().size());
		SubtitleBlock block = (SubtitleBlock) TimelineManager.getInstance().getBlocks().get(0);
		assertEquals(500, block.startTime);
		assertEquals(1500, block.endTime);
		assertEquals("你好", block.getTextFor(false, ""));
		// PlaybackPreparer brings the playhead back to the saved time
		waitFor(() -> TimelineManager.getInstance().getCurrentTime() == 700 && PlayerState.getInstance().getPlayer().isVisible());
		assertNull(uncaught);
	}

	@Test
	public void d_listEditorSwapsWithMainWindow() throws Exception {
		// The menu action runs inside invokeAndWait, so the window swap is complete before the
		// asserts.
		SwingUtilities.invokeAndWait(() -> menuItem("切换列表编辑器/主界面").doClick());
		assertTrue(DaltaNix.trayFrame.isVisible());
		assertFalse(DaltaNix.mainFrame.isVisible());
		JTable table = find(DaltaNix.trayFrame.getContentPane(), JTable.class);
		assertEquals(1, table.getRowCount());
		// Column 3 of the list editor's table holds the block text.
		assertEquals("你好", table.getValueAt(0, 3));
		// A synthetic WINDOW_CLOSING, like the one a title-bar close sends, on the list editor
		// must bring the main window back.
		SwingUtilities.invokeAndWait(() -> DaltaNix.trayFrame.dispatchEvent(new WindowEvent(DaltaNix.trayFrame, WindowEvent.WINDOW_CLOSING)));
		assertTrue(DaltaNix.mainFrame.isVisible());
		assertFalse(DaltaNix.trayFrame.isVisible());
	}

	/** A key on the timeline, once the player has buffered (play is refused below 100%). */
	private static void press(int modifiers, int keyCode) throws Exception {
		waitFor(() -> PlayerState.getInstance().getBufferPercent() == 100);
		key(modifiers, keyCode);
	}

	/** A key on the timeline, at once. */
	private static void key(int modifiers, int keyCode) throws Exception {
		TimelinePanel2 timeline = TimelinePanel2.getInstance();
		SwingUtilities.invokeAndWait(() -> timeline.dispatchEvent(new KeyEvent(timeline, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	/** Clicks the button of the dialog with the title, once it shows. */
	private static void answer(String title, String button) throws Exception {
		// The dialog is matched by title suffix through dialog(). Every button whose label equals
		// the text is clicked, all in one event-thread task.
		waitFor(() -> dialog(title) != null);
		SwingUtilities.invokeAndWait(() -> {
			for (JButton b : findAll(dialog(title), JButton.class)) {
				if (button.equals(b.getText())) {
					b.doClick();
				}
			}
		});
	}

	private static Dialog dialog(String title) {
		for (Window w : Window.getWindows()) {
			// Titles are compared with endsWith, so a prefix the program puts before the title
			// still matches; the first showing dialog that matches is returned.
			if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().endsWith(title)) {
				return (Dialog) w;
			}
		}
		return null;
	}

	/**
	 * Unlike find, this collects every match and never looks inside a matching component;
	 * containers that do not match are searched recursively.
	 */
	private static <T> List<T> findAll(Container c, Class<T> type) {
		List<T> all = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				all.add(type.cast(child));
			} else if (child instanceof Container) {
				all.addAll(findAll((Container) child, type));
			}
		}
		return all;
	}

	@Test
	public void f_spacePlaysAndPausesShiftSSnapshots() throws Exception {
		press(0, KeyEvent.VK_SPACE);
		assertTrue(PlayerState.getInstance().isPlaying());
		// After the first space the playhead has to pass 800 ms, beyond the restored 700, to show
		// that time moves.
		waitFor(() -> TimelineManager.getInstance().getCurrentTime() > 800);
		// Shift+S writes the snapshot into clip_Snapshot_Export beside the clip, named
		// clip-<digits>.png. Exactly one file is expected because no earlier step takes a
		// snapshot.
		press(InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_S);
		File[] shots = new File(dir, "clip_Snapshot_Export").listFiles();
		assertEquals(1, shots.length);
		assertTrue(shots[0].getName().matches("clip-\\d+\\.png") && shots[0].length() > 0);
		press(0, KeyEvent.VK_SPACE);
		assertFalse(PlayerState.getInstance().isPlaying());
	}

	/** Picks the file in the chooser that the menu item opens. */
	private static void choose(String item, String title, String file) throws Exception {
		// The menu opens a modal FileDialog, so the click goes through invokeLater and the dialog
		// is then found by its title.
		SwingUtilities.invokeLater(() -> menuItem(item).doClick());
		waitFor(() -> dialog(title) != null);
		SwingUtilities.invokeAndWait(() -> {
			FileDialog chooser = (FileDialog) dialog(title);
			// Setting the directory and file and then hiding the FileDialog ends its modal show,
			// and the opener reads back the name set here.
			chooser.setDirectory(dir.getPath());
			chooser.setFile(file);
			chooser.setVisible(false);
		});
	}

	@Test
	public void g_saveAsOpenAndAutoBackup() throws Exception {
		// The save-as name is given without an extension; the check below expects copy.atpj.
		choose("工程文件另存为", "工程文件的位置", "copy");
		File copy = new File(dir, "copy.atpj");
		// Waits until the copy exists and holds the encoded form of the block text.
		waitFor(() -> copy.exists() && new String(Files.readAllBytes(copy.toPath()), "UTF-8").contains("%E4%BD%A0%E5%A5%BD"));
		assertEquals(copy, AppState.getInstance().getFile());
		choose("打开工程", "工程文件", "copy.atpj");
		waitFor(() -> copy.getAbsolutePath().equals(DaltaNix.getInstance().projectPath));
		// Lets the queued opening finish before the blocks are counted.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(1, TimelineManager.getInstance().getBlocks().size());

		// Auto-backups are looked for under Daltanix/AutoBackup in the system temp folder, with
		// names that start with clip- and end with .atpj.
		File backups = new File(System.getProperty("java.io.tmpdir"), "Daltanix/AutoBackup");
		// One second of slack, so a backup whose file time is rounded down to the whole second
		// still counts as new.
		long start = System.currentTimeMillis() - 1000;
		// With the interval at 0 the test waits for a backup newer than start; finally sets it
		// back to 5 whatever the outcome.
		PreferencesStore.getInstance().setAutosaveInterval(0);
		try {
			waitFor(() -> {
				File[] files = backups.listFiles((d, name) -> name.startsWith("clip-") && name.endsWith(".atpj"));
				return files != null && Arrays.stream(files).anyMatch(f -> f.lastModified() >= start);
			});
		} finally {
			PreferencesStore.getInstance().setAutosaveInterval(5);
		}
	}

	@Test
	public void e_nonMediaFileIsRefused() throws Exception {
		File srt = new File(dir, "clip.srt");
		srt.createNewFile();
		SwingUtilities.invokeAndWait(() -> DaltaNix.getInstance().loadMedia(srt, false));
		// A .srt is not media: mediaPath must still be the clip after the refused load.
		assertEquals(video.getAbsolutePath(), DaltaNix.getInstance().mediaPath);
		assertNull(uncaught);
	}

	@Test
	public void h_f2WithNoSelectionEditsBlockUnderPlayhead() throws Exception {
		// F2 plays nothing: it waits for the reopened project's playhead, not for the player's buffer, which a seek
		// while paused can leave short of 100
		waitFor(() -> PlayerState.getInstance().getPlayer().isVisible()
				&& TimelineManager.getInstance().getCurrentTime() == TimelineManager.getInstance().getSavedTime());
		key(0, KeyEvent.VK_F2);
		assertTrue(DaltaNix.subtitleEditor.isVisible());
		// At 700 ms the playhead is inside the 500–1500 ms block, so the editor field shows that
		// block's text.
		assertEquals("你好", find(DaltaNix.subtitleEditor.getContentPane(), JTextField.class).getText());
		SwingUtilities.invokeAndWait(() -> DaltaNix.subtitleEditor.dispose());
	}

	/** Started from a folder whose resources/ lacks the Roboto and icon font files, the fonts fall back to sans-serif. */
	@Test
	public void i_fontsFallBackWithoutTheFontFiles() throws Exception {
		List<URL> urls = new ArrayList<>();
		// Each class path entry becomes a URL for the fresh loader.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(entry).toURI().toURL());
		}
		String workingDir = System.getProperty("user.dir");
		// user.dir now points at the temp folder, which has no resources/ folder; finally restores
		// it.
		System.setProperty("user.dir", dir.getPath());
		// a loader of its own, so the font class initialises again
		try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
			// Passing true to forName runs the class's static initialiser in the new loader. Its
			// fields are read by reflection because this class is not the test loader's copy,
			// while Font comes from the platform, so the cast works.
			Class<?> fonts = Class.forName("app.fonts.AppFonts", true, loader);
			assertEquals(14, ((java.awt.Font) fonts.getField("roboto14").get(null)).getSize());
			assertEquals(24, ((java.awt.Font) fonts.getField("fontAwesome24").get(null)).getSize());
		} finally {
			System.setProperty("user.dir", workingDir);
		}
	}

	/** Last: answering yes to the exit question saves the project, also with no media open (its media not found), then exits (stopped here). */
	@Test
	public void z_exitSavesProject() throws Exception {
		// After g_ the project is copy.atpj; deleting it first means a non-empty file afterwards
		// can only come from the save at exit.
		File project = new File(DaltaNix.getInstance().projectPath);
		project.delete();
		DaltaNix.getInstance().mediaPath = "";
		// One-element array, so the anonymous SecurityManager can record the status passed to
		// System.exit.
		final int[] exitStatus = { -1 };
		// Grants every permission but turns an exit into a SecurityException after noting its
		// status, so the JVM keeps running for the asserts.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			// exitApp asks a modal question, so it goes through invokeLater and the test thread
			// answers it.
			SwingUtilities.invokeLater(() -> DaltaNix.getInstance().exitApp());
			answer("退出时是否要保存工程", "确定");
			waitFor(() -> exitStatus[0] == 0);
			assertTrue(project.length() > 0);
		} finally {
			// Clearing the manager in finally gives the JVM back its normal exit.
			System.setSecurityManager(null);
		}
	}
}
