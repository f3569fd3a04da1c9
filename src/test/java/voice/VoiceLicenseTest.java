/*
 * Runs the speech licence check against a local StandInServer whose licence page answers HTTP 403,
 * answers the error dialog it raises, then checks that the licence stays unauthorized and the
 * block menu's speech item is disabled.
 */
package voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import app.menu.SubtitleStyleMenu;
import standin.StandInServer;
import subtitle.ui.SubtitleBlock;

/** Speech licence activation against the local stand-in of the licence page, which always refuses. */
public class VoiceLicenseTest {

	static {
		// the program's host names point at the stand-in on this machine
		System.setProperty("jdk.net.hosts.file", "stubs/standin/hosts");
	}

	@Test
	public void activationEndsInRefusal() throws Exception {
		StandInServer standIn = new StandInServer(80, new java.util.Properties());
		try {
			VoiceLicenseThread thread = new VoiceLicenseThread();
			thread.start();
			JOptionPane pane = null;
			// Polls up to 100 × 100 ms over all windows for the showing dialog with the refusal
			// title; the first component of its content pane is the JOptionPane.
			for (int i = 0; i < 100 && pane == null; i++) {
				Thread.sleep(100);
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && "授权初始化失败".equals(((JDialog) w).getTitle())) {
						pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					}
				}
			}
			assertEquals("无法正确获取授权\n请确保电脑处于联网状态且网络畅通。", pane.getMessage());
			JOptionPane refusal = pane;
			// Pressing OK on the event thread closes the dialog and lets the licence thread end.
			SwingUtilities.invokeAndWait(() -> refusal.setValue(JOptionPane.OK_OPTION));
			thread.join(5000);
		} finally {
			standIn.stop();
		}
		assertFalse(VoiceLicenseThread.isAuthorized());
		// the block menu's speech item stays disabled
		SubtitleStyleMenu menu = new SubtitleStyleMenu();
		SubtitleBlock block = new SubtitleBlock("你好", false);
		// The block is put in a visible frame because the menu is shown over it, which needs the
		// block on screen.
		SwingUtilities.invokeAndWait(() -> {
			JFrame frame = new JFrame();
			frame.add(block);
			frame.setSize(300, 100);
			frame.setVisible(true);
			menu.show(block, 0, 0);
		});
		// The first item with the speech label decides the test; reaching the end without one
		// fails it.
		for (Component c : menu.getComponents()) {
			if (c instanceof JMenuItem && "语音识别".equals(((JMenuItem) c).getText())) {
				assertFalse(c.isEnabled());
				return;
			}
		}
		throw new AssertionError("no speech item");
	}
}
