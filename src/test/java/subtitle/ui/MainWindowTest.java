/*
 * Tests the main window's own controls on a MainFrame2 shared through DaltaNix.mainFrame: clicks
 * on the tab bar, a simulated file drop, and a double-click on the logo. Input is sent as
 * synthetic events dispatched on the event thread, and the import dialogs are answered with the
 * ScriptImportTest helpers.
 */
package subtitle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.junit.BeforeClass;
import org.junit.Test;

import app.resources.IconResources;
import subtitle2.TimelineManager;

/** The main window's own controls: the tab bar, a dropped file and the logo. */
public class MainWindowTest {

	static MainFrame2 frame;

	@BeforeClass
	public static void showMainWindow() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Reuses a frame that another test class in the same JVM has already made; otherwise
			// creates one and registers it.
			if (DaltaNix.mainFrame == null) {
				DaltaNix.mainFrame = new MainFrame2();
			}
			frame = DaltaNix.mainFrame;
			frame.setVisible(true);
		});
		// Lets the frame finish laying out, so the panel sizes used by the clicks are real.
		SwingUtilities.invokeAndWait(() -> { });
	}

	/**
	 * Depth-first, like the other finders, but a component must also pass the test; one of the
	 * right type that fails it is still searched inside.
	 */
	static <T> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Sends only MOUSE_CLICKED, with no press or release, at (x, y) in the component's own
	 * coordinates; count 2 makes it a double-click. Listeners that act on press or release do not
	 * see it.
	 */
	static void click(Component c, int x, int y, int count) throws Exception {
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, count, false, MouseEvent.BUTTON1)));
	}

	@Test
	public void tabBarSwitchesThePanels() throws Exception {
		MainPanel panel = MainPanel.getInstance();
		// The click goes to a strip 10 pixels above the panel's bottom edge; on an 800-pixel-wide
		// panel it lands at x = 300. It must hide textPanel and show a StylePanel, and the click
		// at x = 5 brings the text panel back.
		click(panel, panel.getWidth() * 3 / 8, panel.getHeight() - 10, 1);
		assertFalse(panel.textPanel.isVisible());
		assertTrue(find(panel, StylePanel.class, p -> true).isVisible());
		click(panel, 5, panel.getHeight() - 10, 1);
		assertTrue(panel.textPanel.isVisible());
	}

	@Test
	public void droppedSrtIsImported() throws Exception {
		File srt = File.createTempFile("drop", ".srt");
		srt.deleteOnExit();
		Files.write(srt.toPath(), "1\n00:00:01,000 --> 00:00:02,000\n你好\n".getBytes("UTF-8"));
		SwingUtilities.invokeAndWait(() -> TimelineManager.getInstance().clear());
		// Offers only the file-list flavour and always returns the one .srt.
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
			public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.javaFileListFlavor.equals(flavor); }
			public Object getTransferData(DataFlavor flavor) { return Arrays.asList(srt); }
		};
		// Overridden so a drop can be handed to the frame with no real drag: acceptDrop and
		// dropComplete do nothing, and the transferable is the one above.
		DropTargetDropEvent drop = new DropTargetDropEvent(new DropTarget().getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public boolean isDataFlavorSupported(DataFlavor flavor) { return files.isDataFlavorSupported(flavor); }
			public Transferable getTransferable() { return files; }
			public void acceptDrop(int action) { }
			public void dropComplete(boolean success) { }
		};
		// invokeLater because the import behind the drop opens modal dialogs.
		SwingUtilities.invokeLater(() -> frame.drop(drop));
		ScriptImportTest.click(ScriptImportTest.waitFor(TextFileChooser.class), "继续");
		JOptionPane pane = ScriptImportTest.waitForOptionPane();
		SwingUtilities.invokeAndWait(() -> {
			pane.setInputValue("1");
			pane.setValue(JOptionPane.OK_OPTION);
		});
		// the import goes on once the modal question has returned
		for (int i = 0; i < 50 && TimelineManager.getInstance().getBlocks().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(1, TimelineManager.getInstance().getBlocks().size());
		SubtitleBlock block = (SubtitleBlock) TimelineManager.getInstance().getBlocks().get(0);
		assertEquals("你好", block.getTextFor(false, ""));
		assertEquals(1000, block.startTime);
	}

	@Test
	public void logoDoubleClickOpensPreferences() throws Exception {
		// The logo is the label whose icon is the IconResources.logoIcon object itself; ==
		// compares identity.
		JLabel logo = find(frame.getLayeredPane(), JLabel.class, l -> l.getIcon() == IconResources.logoIcon);
		click(logo, 5, 5, 2);
		PreferencesDialog dialog = null;
		// If more than one preferences dialog is showing, the last one found is kept.
		for (Window w : Window.getWindows()) {
			if (w instanceof PreferencesDialog && w.isShowing()) {
				dialog = (PreferencesDialog) w;
			}
		}
		assertTrue(dialog != null);
		// Disposed so that it does not stay open for later tests.
		dialog.dispose();
	}
}
