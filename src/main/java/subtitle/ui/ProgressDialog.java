/*
 * Wraps a JDialog that shows a glyph icon beside a percentage bar during a transcode. It wires no
 * cancel action itself: callers take the icon from getComponent and attach their own mouse
 * listener, update the bar with setProgress, and swap the glyph with setMessage. The window is
 * built but not shown; callers show it through getWindow.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

import app.fonts.AppFonts;
import app.subtitle.FileUtil;

/**
 * 转码进度窗口：左侧为图标（点击图标取消任务），右侧为进度条。
 */
public final class ProgressDialog {

	private JDialog window;
	private JLabel cancelLabel;
	private JProgressBar progressBar;

	public ProgressDialog() {
		window = new JDialog();
		window.setMinimumSize(new Dimension(420, 80));
		window.getContentPane().setLayout(new BorderLayout(10, 0));
		window.getRootPane().setBorder(new EmptyBorder(8, 10, 8, 10));

		// The text is a FontAwesome glyph, drawn with the icon font set on the next line.
		cancelLabel = new JLabel("\uf008");
		cancelLabel.setFont(AppFonts.fontAwesome32);
		cancelLabel.setForeground(ThemeColors.orangeAccent);
		cancelLabel.setToolTipText("点击图标取消");
		cancelLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		window.getContentPane().add(cancelLabel, BorderLayout.WEST);

		// Range 0 to 100, so setProgress expects a percentage. The bar's model clamps the value
		// into that range, while the string still shows the number passed in.
		progressBar = new JProgressBar(0, 100);
		progressBar.setStringPainted(true);
		window.getContentPane().add(progressBar, BorderLayout.CENTER);

		window.pack();
		window.setAlwaysOnTop(true);
		FileUtil.centerOnScreen(window);
	}

	/** 进度窗口 */
	public JDialog getWindow() {
		return window;
	}

	/** 可点击取消的图标 */
	public JLabel getComponent() {
		return cancelLabel;
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}

	/** 百分比 */
	public void setProgress(int percent) {
		progressBar.setValue(percent);
		progressBar.setString(percent + "%");
	}

	/** 图标字形（FontAwesome） */
	public void setMessage(String glyph) {
		cancelLabel.setText(glyph);
	}
}
