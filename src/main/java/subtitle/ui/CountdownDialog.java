/*
 * Singleton undecorated toast with a 500 ms timer, driven by CountdownListener, that counts
 * remainingTicks down. showMessage sets the text through ShowMessageTask on the event thread and
 * restarts the timer.
 */
package subtitle.ui;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import app.fonts.AppFonts;

/**
 * 屏幕中央显示片刻后自动隐藏的提示消息
 */
public final class CountdownDialog extends JDialog {

	static final CountdownDialog instance = new CountdownDialog();

	/**
	 * 剩余的计时次数，低于0时隐藏
	 */
	static int remainingTicks;

	/**
	 * The timer captures instance, so instance must be declared above it; static fields initialise
	 * in textual order.
	 */
	static final Timer timer = new Timer(500, new CountdownListener(instance));

	private final JLabel messageLabel;

	private CountdownDialog() {
		setUndecorated(true);
		setAlwaysOnTop(true);
		// The dialog is not focusable, so showing it does not take focus from the window in use.
		setFocusableWindowState(false);
		getContentPane().setBackground(ThemeColors.gray30);
		getContentPane().setLayout(new BorderLayout());
		messageLabel = new JLabel("", SwingConstants.CENTER);
		messageLabel.setFont(AppFonts.font16);
		messageLabel.setForeground(ThemeColors.white240);
		messageLabel.setBorder(new EmptyBorder(15, 30, 15, 30));
		getContentPane().add(messageLabel, BorderLayout.CENTER);
	}

	final void setMessage(String text) {
		messageLabel.setText(text);
		// pack resizes the dialog to fit the new text.
		pack();
	}

	/**
	 * 显示消息，约2秒后自动隐藏；再次调用时重新计时
	 */
	public static void showMessage(String text) {
		// The count is reset before the restart, so a repeated call extends the display instead of
		// hiding early.
		remainingTicks = 3;
		SwingUtilities.invokeLater(new ShowMessageTask(text));
		timer.restart();
	}
}
