/*
 * Runs UpdateChecker threads against a StandInServer on port 80 and answers the dialog each check
 * shows. The tests fill in the version properties that the server was given before they start each
 * check. The hosts-file property is set when the class loads, before any test runs.
 */
package org.daltanix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;

/** The update check against the local stand-in of the version page (stubs/standin). */
public class UpdateCheckerTest {

	static {
		// the program's host names point at the stand-in on this machine
		System.setProperty("jdk.net.hosts.file", "stubs/standin/hosts");
	}

	/**
	 * Handed to StandInServer when it starts. Values set by one test stay in place for the next
	 * unless they are overwritten.
	 */
	static Properties settings = new Properties();
	static StandInServer standIn;

	@BeforeClass
	public static void start() throws Exception {
		standIn = new StandInServer(80, settings);
	}

	@AfterClass
	public static void stop() {
		standIn.stop();
	}

	/**
	 * Polls about 10 s (100 × 100 ms) for a showing JDialog whose title equals the text exactly,
	 * and returns the JOptionPane at index 0 of its content pane; returns null on timeout.
	 */
	static JOptionPane answer(String title) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void newerVersionIsReported() throws Exception {
		settings.setProperty("version.number", "121");
		settings.setProperty("version.name", "1.2.1");
		settings.setProperty("release.date", "2026-12-01");
		UpdateChecker check = new UpdateChecker(500);
		check.start();
		JOptionPane pane = answer("检测到新版本！");
		assertTrue(String.valueOf(pane.getMessage()), String.valueOf(pane.getMessage()).contains("新版本：1.2.1\n更新日期为：2026-12-01"));
		// NO_OPTION closes the question without taking the update, and join waits up to 5 s for
		// the checker to end.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.NO_OPTION));
		check.join(5000);
	}

	@Test
	public void sameVersionSaysNothingNew() throws Exception {
		settings.setProperty("version.number", "120");
		// started by the user: says it is the latest
		UpdateChecker check = new UpdateChecker(500);
		check.start();
		JOptionPane pane = answer("Oh yeah!");
		assertEquals("你使用的版本已经是最新版\nBoom~shaka~laka~~", pane.getMessage());
		// OK closes the "latest version" notice.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		check.join(5000);
		// at start: no notice at all
		check = new UpdateChecker(0);
		check.start();
		check.join(5000);
		for (Window w : Window.getWindows()) {
			// && binds tighter than ||, so a window passes if it is hidden, is not a JDialog, or
			// has neither of the two notice titles.
			assertTrue(!w.isShowing() || !(w instanceof JDialog)
					|| !"检测到新版本！".equals(((JDialog) w).getTitle()) && !"Oh yeah!".equals(((JDialog) w).getTitle()));
		}
	}
}
