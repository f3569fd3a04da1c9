/*
 * Drives the translation helper dialog end to end, with host names resolved through a hosts file
 * to a StandInServer on this machine. start builds one subtitle block and opens the dialog on the
 * event thread. Each test then changes the dialog there, clicks a control through click, and
 * asserts once the work is over. All tests share the dialog and block, so tests that edit them put
 * them back.
 */
package subtitle.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;
import subtitle2.TimelineManager;

/** The translator against the local stand-in of the translation API (stubs/standin). */
public class TranslatorTest {

	static {
		// the program's host names point at the stand-in on this machine
		System.setProperty("jdk.net.hosts.file", "stubs/standin/hosts");
	}

	static StandInServer standIn;
	static TransHelperDialog dialog;
	static SubtitleBlock block;

	@BeforeClass
	public static void start() throws Exception {
		// Port 80 because the program's URLs carry no port; empty settings are enough, as only the
		// version page handler reads them.
		standIn = new StandInServer(80, new Properties());
		SwingUtilities.invokeAndWait(() -> {
			TimelineManager.getInstance().clear();
			block = new SubtitleBlock("Hello world", false);
			block.startTime = 1000;
			block.endTime = 3000;
			block.group = 2;
			TimelineManager.getInstance().addBlock(block, 1, false);
			DaltaNix.transHelperDialog = dialog = new TransHelperDialog();
			// block menu "从这里开始翻译"
			dialog.selectEntry(block);
		});
		// The dialog may not be showing yet when invokeAndWait returns, so this polls up to 50 ×
		// 100 ms = 5 s.
		for (int i = 0; i < 50 && !dialog.isShowing(); i++) {
			Thread.sleep(100);
		}
	}

	@AfterClass
	public static void stop() {
		standIn.stop();
		dialog.dispose();
	}

	static void click(Component c) throws Exception {
		// Sends one left-button click at (5, 5) on the event thread, then waits up to 100 × 50 ms
		// while the component is disabled, so a control that disables itself during its request is
		// enabled again before the result is read.
		SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		for (int i = 0; i < 100 && !c.isEnabled(); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void selectedWordIsLookedUp() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			dialog.referencePane.setVisible(false);
			// Offsets 6 to 11 of "Hello world" select "world", which the translation handler's
			// word table maps to 世界.
			dialog.originalField.select(6, 11);
		});
		click(dialog.queryButton);
		assertEquals("查询结果：世界", dialog.statusLabel.getText());
		// with the reference pane open the detailed result goes there
		SwingUtilities.invokeAndWait(() -> dialog.referencePane.setVisible(true));
		click(dialog.queryButton);
		// The reference text is built from the same answer's basic explains and web values, each
		// holding the one translation.
		assertEquals("【结果】\n世界\n\n【基本释义】：\n解释：[\"世界\"]\n\n【网络释义】：\n[\"世界\"]\n",
				dialog.referenceArea.getText());
	}

	@Test
	public void sentenceIsTranslatedIntoTheField() throws Exception {
		click(dialog.translateSentenceButton);
		assertEquals("翻译完成", dialog.statusLabel.getText());
		// "Hello world" is not in the table whole, so it is translated word by word, 你好 then 世界,
		// joined without a space.
		assertEquals("你好世界", dialog.translationField.getText());
	}

	@Test
	public void unknownWordGivesTheApiError() throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.originalField.setText("Hello banana"));
		click(dialog.translateSentenceButton);
		// banana is not in the word table, so the answer carries errorCode 30.
		assertEquals("错误代码:30 - 无法进行有效的翻译", dialog.statusLabel.getText());
		SwingUtilities.invokeAndWait(() -> dialog.refreshContent());
	}
	@Test
	public void playButtonPlaysTheSentence() throws Exception {
		DaltaNix.getInstance().mediaPath = "";
		SwingUtilities.invokeAndWait(() -> TimelineManager.getInstance().setCurrentTime(0));
		click(find(dialog, "播放该句"));
		// Polls up to 50 × 50 ms for playback to move the current time from 0 to the block's
		// startTime of 1000.
		for (int i = 0; i < 50 && TimelineManager.getInstance().getCurrentTime() != 1000; i++) {
			Thread.sleep(50);
		}
		assertEquals(1000, TimelineManager.getInstance().getCurrentTime());
	}

	/** Another line chosen from the timeline (block menu "从这里开始翻译") starts with an empty undo history. */
	@Test
	public void anotherLineChosenOnTheTimelineStartsAfresh() throws Exception {
		SubtitleBlock other = new SubtitleBlock("Good morning", false);
		other.startTime = 5000;
		other.endTime = 6000;
		other.group = 2;
		try {
			SwingUtilities.invokeAndWait(() -> {
				TimelineManager.getInstance().addBlock(other, 1, false);
				// The appended ！ leaves an undoable edit before the entry changes; undo after
				// selectEntry must not bring it back.
				dialog.translationField.setCaretPosition(dialog.translationField.getText().length());
				dialog.translationField.replaceSelection("！");
				dialog.selectEntry(other);
			});
			SwingUtilities.invokeAndWait(() -> dialog.translationField.getActionMap().get("undo").actionPerformed(null));
			assertEquals("Good morning", dialog.translationField.getText());
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				TimelineManager.getInstance().removeBlock(other);
				dialog.selectEntry(block);
			});
			// Flushes any events the reselection queued, so later tests start from the first
			// block.
			SwingUtilities.invokeAndWait(() -> { });
		}
	}

	static Component find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && text.equals(((JLabel) child).getText())) {
				return child;
			}
			// A matching subtree is searched twice, once to test for a match and once to return
			// it.
			if (child instanceof Container && find((Container) child, text) != null) {
				return find((Container) child, text);
			}
		}
		return null;
	}
}
