/*
 * Creates a fresh 1280x760 MainFrame2 and presses the View menu's layout item (the fifth menu)
 * twice. MainPanel's y must change after the first press and return to its starting value after
 * the second.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.junit.Test;

import subtitle.ui.MainFrame2;
import subtitle.ui.MainPanel;

/** View > 切换窗口布局 moves the main window's panels between its two layouts. */
public class ViewMenuTest {

	@Test
	public void windowLayoutSwitchesBackAndForth() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DaltaNix.mainFrame = new MainFrame2();
			DaltaNix.mainFrame.setSize(1280, 760);
		});
		JMenu view = (JMenu) new MainMenuBar().get(4);
		SwingUtilities.invokeAndWait(() -> DaltaNix.mainFrame.relayout());
		// Waits for events queued by relayout so the starting y is read after layout has settled.
		SwingUtilities.invokeAndWait(() -> { });
		int before = MainPanel.getInstance().getY();
		TimelineMenusTest.click(TimelineMenusTest.item(view.getMenuComponents(), "切换窗口布局"), null, null);
		assertNotEquals(before, MainPanel.getInstance().getY());
		TimelineMenusTest.click(TimelineMenusTest.item(view.getMenuComponents(), "切换窗口布局"), null, null);
		assertEquals(before, MainPanel.getInstance().getY());
	}
}
