/*
 * Reaction-time game driven by the space key. SpeedTestKeyListener calls press, which moves
 * through three states: idle, waiting (timer running) and green (shownAt set). When the timer
 * fires, SpeedTestTimerListener calls showSignal, which turns the board green and records the
 * time. count and total keep a running average for as long as the dialog exists.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Random;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import app.fonts.AppFonts;
import app.resources.IconResources;
import app.subtitle.FileUtil;

/**
 * 反应速度测试：按空格键开始，面板变绿后尽快再按空格键，显示反应时间和平均值
 */
public final class SpeedTestDialog extends JDialog {

	JLabel board;
	
	/**
	 * Fires once, after a random wait, to turn the board green.
	 */
	Timer timer;
	
	/**
	 * System.nanoTime when the board turned green; 0 while it is not green.
	 */
	long shownAt = 0L;
	
	int count = 0;
	
	long total = 0L;
	
	private Random random = new Random();

	public SpeedTestDialog() {
		setTitle("反应速度测试");
		setIconImage(IconResources.appIconImage);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setBounds(100, 100, 420, 260);
		getContentPane().setLayout(new BorderLayout());
		
		board = new JLabel("按空格键开始，面板变绿后立即按空格键");
		board.setHorizontalAlignment(SwingConstants.CENTER);
		board.setFont(AppFonts.font16);
		board.setOpaque(true);
		board.setBackground(ThemeColors.gray50);
		board.setForeground(Color.WHITE);
		// The label must be focusable to receive the space key events.
		board.setFocusable(true);
		board.addKeyListener(new SpeedTestKeyListener(this));
		getContentPane().add(board, BorderLayout.CENTER);
		
		timer = new Timer(1000, new SpeedTestTimerListener(this));
		// Fires only once; press sets a new random delay before each restart, so the 1000 given
		// here is replaced.
		timer.setRepeats(false);
		
		FileUtil.centerOnScreen(this);
	}
	
	/**
	 * 空格键：开始一轮、记录反应时间，或在变绿之前按下时作废本轮
	 */
	final void press() {
		if (timer.isRunning()) {
			timer.stop();
			board.setBackground(Color.RED);
			board.setText("太早了！按空格键重新开始");
		} else if (shownAt != 0L) {
			// Nanoseconds to whole milliseconds, truncated; for example, 245,600,000 ns gives 245
			// ms.
			long ms = (System.nanoTime() - shownAt) / 1000000L;
			shownAt = 0L;
			count++;
			total += ms;
			board.setBackground(ThemeColors.gray50);
			// The average uses integer division; for example, a total of 730 ms over 3 rounds
			// shows 243.
			board.setText("反应时间：" + ms + "毫秒，平均：" + total / count + "毫秒（" + count + "次）");
		} else {
			board.setBackground(ThemeColors.gray50);
			board.setText("等待变绿……");
			// Waits 1 to 3 seconds so the moment cannot be guessed.
			timer.setInitialDelay(1000 + random.nextInt(2000));
			timer.restart();
		}
	}
	
	/**
	 * 变绿并开始计时
	 */
	final void showSignal() {
		board.setBackground(ThemeColors.green);
		board.setText("按空格键！");
		shownAt = System.nanoTime();
	}
}
