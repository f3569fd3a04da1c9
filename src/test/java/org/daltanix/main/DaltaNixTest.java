package org.daltanix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.audio.SpectrumLoader;
import subtitle.ui.MainFrame2;
import subtitle.ui.SubtitleBlock;
import subtitle2.TimelineManager;

/**
 * The program's start under Xvfb, opening a generated video, and a project saved and reopened from
 * the command-line path. The steps share one started program, so they run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DaltaNixTest {

	private static File dir;
	private static File video;
	private static Throwable uncaught;

	@BeforeClass
	public static void start() throws Exception {
		dir = Files.createTempDirectory("daltanix").toFile();
		video = new File(dir, "clip.mp4");
		Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25",
				"-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-shortest", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught = e);
		DaltaNix.main(new String[0]);
		waitFor(() -> DaltaNix.mainFrame != null && DaltaNix.mainFrame.isShowing() && PlayerState.getInstance().isVlcReady());
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(100);
		}
		assertTrue("timed out", condition.call());
	}

	/** The first component of the type in the window's tree. */
	private static <T> T find(Container c, Class<T> type) {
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
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(DaltaNix.mainFrame instanceof MainFrame2);
		assertNotNull("VLC player", PlayerState.getInstance().getPlayer());
		assertTrue(PlayerState.getInstance().getPlayer().isShowing());
		assertNotNull(DaltaNix.trayFrame);
		assertNull(uncaught);
	}

	@Test
	public void b_loadMediaProbesAndLoadsWaveform() throws Exception {
		SwingUtilities.invokeAndWait(() -> DaltaNix.getInstance().loadMedia(video, true));
		assertEquals(video.getAbsolutePath(), DaltaNix.getInstance().mediaPath);
		waitFor(() -> AppState.getInstance().getSubtitles().getProbeInfo() != null);
		assertEquals(320, AppState.getInstance().getSubtitles().getDisplayWidth());
		waitFor(() -> SpectrumLoader.spectrum != null);
		// 2 s of mono audio at 6000 Hz
		assertTrue(Math.abs(SpectrumLoader.spectrum.getSamples().length - 12000) < 600);
		assertTrue(Math.abs(DaltaNix.getInstance().playbackTime - 2000) < 100);
		assertNull(uncaught);
	}

	@Test
	public void c_projectSavedAndReopenedFromCommandLine() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			SubtitleBlock block = new SubtitleBlock("");
			block.startTime = 500;
			block.endTime = 1500;
			block.setTextAsync("你好");
			TimelineManager.getInstance().addBlock(block, 1, false);
		});
		SwingUtilities.invokeAndWait(() -> { });
		DaltaNix.getInstance().saveProject(true, false);
		File project = new File(dir, "clip.atpj");
		waitFor(() -> project.exists() && project.length() > 0);
		assertTrue(new File(dir, "clip.ass").exists());

		SwingUtilities.invokeAndWait(() -> DaltaNix.getInstance().resetProject());
		assertEquals(0, TimelineManager.getInstance().getBlocks().size());
		StartupThread.launchArgs = new String[] { project.getAbsolutePath() };
		new StartupThread().run();
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(project.getAbsolutePath(), DaltaNix.getInstance().projectPath);
		assertEquals(video.getAbsolutePath(), DaltaNix.getInstance().mediaPath);
		assertEquals(1, TimelineManager.getInstance().getBlocks().size());
		SubtitleBlock block = (SubtitleBlock) TimelineManager.getInstance().getBlocks().get(0);
		assertEquals(500, block.startTime);
		assertEquals(1500, block.endTime);
		assertEquals("你好", block.getTextFor(false, ""));
		assertNull(uncaught);
	}

	@Test
	public void d_listEditorSwapsWithMainWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> menuItem("切换列表编辑器/主界面").doClick());
		assertTrue(DaltaNix.trayFrame.isVisible());
		assertFalse(DaltaNix.mainFrame.isVisible());
		JTable table = find(DaltaNix.trayFrame.getContentPane(), JTable.class);
		assertEquals(1, table.getRowCount());
		assertEquals("你好", table.getValueAt(0, 3));
		SwingUtilities.invokeAndWait(() -> DaltaNix.trayFrame.dispatchEvent(new WindowEvent(DaltaNix.trayFrame, WindowEvent.WINDOW_CLOSING)));
		assertTrue(DaltaNix.mainFrame.isVisible());
		assertFalse(DaltaNix.trayFrame.isVisible());
	}

	@Test
	public void e_nonMediaFileIsRefused() throws Exception {
		File srt = new File(dir, "clip.srt");
		srt.createNewFile();
		SwingUtilities.invokeAndWait(() -> DaltaNix.getInstance().loadMedia(srt, false));
		assertEquals(video.getAbsolutePath(), DaltaNix.getInstance().mediaPath);
		assertNull(uncaught);
	}
}
