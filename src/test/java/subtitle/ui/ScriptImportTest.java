/*
 * Tests script text import into MainPanel's text panel, both plain and bilingual, and the two
 * text-editing dialogs. It also provides the waiting and clicking helpers that other test classes
 * use. Imports are started with invokeLater because each opens a modal chooser or dialog. The test
 * thread finds it with waitFor, presses a button by its label with click, then polls the panel
 * text with textAfter until the import has changed it.
 */
package subtitle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plain and bilingual script import, and the two text editors. */
public class ScriptImportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Waits for a shown window of the type, as the modal dialogs open on other threads. */
	public static <T extends Window> T waitFor(Class<T> type) throws Exception {
		// Polls up to 150 times, 100 ms apart (about 15 s), and returns the first showing window
		// of the type; otherwise the test fails.
		for (int i = 0; i < 150; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			}
			Thread.sleep(100);
		}
		fail("no " + type.getSimpleName() + " shown");
		return null;
	}

	/** The option pane of the message or input dialog now shown. */
	public static JOptionPane waitForOptionPane() throws Exception {
		for (int i = 0; i < 150; i++) {
			for (Window w : Window.getWindows()) {
				// A dialog counts once its content pane's first component is a JOptionPane.
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					// The dialog resets the pane's value once its "shown" event is handled: let that pass first.
					Thread.sleep(200);
					SwingUtilities.invokeAndWait(() -> { });
					return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
				}
			}
			Thread.sleep(100);
		}
		fail("no option pane shown");
		return null;
	}

	/**
	 * Depth-first; presses the first JButton whose label equals the text, on the event thread and
	 * waited for, then stops. Returns false when none matches, and the callers shown ignore the
	 * result.
	 */
	public static boolean click(Container c, String text) throws Exception {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton && text.equals(((JButton) child).getText())) {
				SwingUtilities.invokeAndWait(() -> ((JButton) child).doClick());
				return true;
			}
			if (child instanceof Container && click((Container) child, text)) return true;
		}
		return false;
	}

	private File file(String name, String text, String encoding) throws Exception {
		File f = new File(tmp.getRoot(), name);
		// Writes in the given charset, so the GBK case really holds GBK bytes.
		Files.write(f.toPath(), text.getBytes(encoding));
		return f;
	}

	/** The script text once it is no longer the text before: the import ends after its modal dialog returns. */
	private static String textAfter(String before) throws Exception {
		// One-element array, so the event-thread lambda can hand the text back.
		String[] now = { before };
		// Up to 50 reads, 100 ms apart. If the text never changes, the unchanged text is returned
		// and the caller's assertion fails on it.
		for (int i = 0; i < 50 && before.equals(now[0]); i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> now[0] = MainPanel.getInstance().textPanel.getText());
		}
		return now[0];
	}

	private String importTxt(File f) throws Exception {
		String before = MainPanel.getInstance().textPanel.getText();
		SwingUtilities.invokeLater(() -> DaltaNix.importTxtSubtitle(f));
		click(waitFor(TextFileChooser.class), "继续");
		return textAfter(before);
	}

	@Test
	public void plainTextInUtf8AndGbk() throws Exception {
		// CRLF lines come back joined by \n.
		assertEquals("第一行字幕\n第二行字幕\n", importTxt(file("utf8.txt", "第一行字幕\r\n第二行字幕\r\n", "UTF-8")));
		// The same characters must come back from GBK bytes, so the file has to be read as GBK
		// rather than UTF-8.
		assertEquals("国标编码的字幕\n第二行\n", importTxt(file("gbk.txt", "国标编码的字幕\n第二行\n", "GBK")));
	}

	@Test
	public void emptyFileLeavesTheScript() throws Exception {
		MainPanel.getInstance().textPanel.setText("原来的文稿");
		File f = file("empty.txt", "", "UTF-8");
		SwingUtilities.invokeLater(() -> DaltaNix.importTxtSubtitle(f));
		click(waitFor(TextFileChooser.class), "继续");
		// After "继续" and one flush of the event queue, the earlier text must still be there.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("原来的文稿", MainPanel.getInstance().textPanel.getText());
	}

	@Test
	public void bilingualPairsAreJoinedForTheTrackSplit() throws Exception {
		// Two pairs separated by a blank line give two script lines, and the two lines of each
		// pair are joined by the ⊂↹⊃ marker.
		File f = file("bi.txt", "你好\nHello\n\n再见\nGoodbye\n", "UTF-8");
		String before = MainPanel.getInstance().textPanel.getText();
		// invokeLater keeps the test thread free to find and press the dialog's button.
		SwingUtilities.invokeLater(() -> new SubtitleDialog(f).setVisible(true));
		click(waitFor(SubtitleDialog.class), "继续");
		assertEquals("你好⊂↹⊃Hello\n再见⊂↹⊃Goodbye\n", textAfter(before));
	}

	@Test
	public void editDialogEnterSavesEscCloses() throws Exception {
		SubtitleBlock block = new SubtitleBlock("旧文字");
		new JPanel().add(block);
		EditDialog dialog = new EditDialog();
		SwingUtilities.invokeAndWait(() -> {
			dialog.edit(block);
			assertEquals("旧文字", dialog.textField.getText());
			dialog.textField.setText("新文字");
			// Enter, with '\n' as its character, saves the new text and closes the dialog.
			dialog.textField.dispatchEvent(new KeyEvent(dialog.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("新文字", block.getTextFor(false, ""));
		assertFalse(dialog.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			dialog.edit(block);
			dialog.textField.setText("不保存");
			// Escape closes without saving, so 不保存 is dropped and the text stays 新文字.
			dialog.textField.dispatchEvent(new KeyEvent(dialog.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
		});
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(dialog.isShowing());
		assertEquals("新文字", block.getTextFor(false, ""));
	}

	@Test
	public void advancedEditorSplitsLongLinesAndApplies() throws Exception {
		SubtitleEditorPanel panel = MainPanel.getInstance().textPanel;
		// 13 characters with the limit set to 6 split into 6, 6 and 1: 一二三四五六 / 七八九十，甲 / 乙.
		panel.setText("一二三四五六七八九十，甲乙");
		SwingUtilities.invokeLater(new OpenAdvancedDialogTask(panel));
		AdvancedEditDialog dialog = waitFor(AdvancedEditDialog.class);
		// The limit spinner is on the TextEditorPanel that is the content pane's first component.
		SwingUtilities.invokeAndWait(() -> ((TextEditorPanel) dialog.getContentPane().getComponent(0)).maxLengthSpinner.setValue(6));
		click(dialog, "拆分超长行");
		// Apply writes the split text back to the panel; the flush below lets that finish.
		click(dialog, "应用");
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("一二三四五六\n七八九十，甲\n乙", panel.getText());
	}
}
