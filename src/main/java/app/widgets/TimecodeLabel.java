/*
 * A centred label that shows the playhead time and also drives it. As an Observer it refreshes its
 * text from TimelineManager on each notification, and the nested mouse handler copies the time,
 * shows other formats, resets it or drags it. A press records the start point that later drags
 * offset from.
 */
package app.widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import app.fonts.AppFonts;
import app.subtitle.FileUtil;
import subtitle.ui.ThemeColors;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

/**
 * 播放头时间码[hh:mm:ss.ms]。单击复制，Alt+单击查看更多格式，左右拖拽调整时间（精度0.005s，Shift 0.010s，Alt
 * 0.001s），右键单击返回视频开头
 */
public final class TimecodeLabel extends JLabel implements Observer {

	/**
	 * Set in mousePressed and read by mouseDragged, which offsets from them rather than
	 * accumulating per event.
	 */
	private int pressX;
	private long pressTime;

	public TimecodeLabel() {
		setFont(AppFonts.roboto14);
		setForeground(ThemeColors.white240);
		setHorizontalAlignment(SwingConstants.CENTER);
		TimecodeMouseHandler handler = new TimecodeMouseHandler();
		addMouseListener(handler);
		addMouseMotionListener(handler);
	}

	public final void setTime(long time) {
		setText(TimecodeFormat.formatTime(time, TimecodeFormat.vtt, 0));
	}

	@Override
	public final void update(Observable observable, Object arg) {
		// The Observable and its argument are ignored; the time is always read back from the
		// TimelineManager singleton.
		setTime(TimelineManager.getInstance().getCurrentTime());
	}

	private final class TimecodeMouseHandler extends MouseAdapter {

		@Override
		public final void mousePressed(MouseEvent e) {
			pressX = e.getX();
			pressTime = TimelineManager.getInstance().getCurrentTime();
		}

		@Override
		public final void mouseClicked(MouseEvent e) {
			long time = TimelineManager.getInstance().getCurrentTime();
			if (SwingUtilities.isRightMouseButton(e)) {
				TimelineManager.getInstance().setCurrentTime(0);
			} else if (e.isAltDown()) {
				JOptionPane.showMessageDialog(TimecodeLabel.this,
						"SRT：" + TimecodeFormat.formatTime(time, TimecodeFormat.srt, 0)
						+ "\nWebVTT：" + TimecodeFormat.formatTime(time, TimecodeFormat.vtt, 0)
						+ "\nh:mm:ss.cc：" + TimecodeFormat.formatTime(time, TimecodeFormat.strict_minutes, 0)
						+ "\nhh:mm:ss：" + TimecodeFormat.formatTime(time, TimecodeFormat.hh_mm_ss_zero, 0)
						+ "\n毫秒：" + time, "时间码", JOptionPane.INFORMATION_MESSAGE);
			} else {
				// Copies the displayed text, which setTime formats as WebVTT.
				FileUtil.copyToClipboard(getText());
			}
		}

		@Override
		public final void mouseDragged(MouseEvent e) {
			// Only left-button drags move the playhead, so right-button drags don't interfere with
			// the right-click reset.
			if (!SwingUtilities.isLeftMouseButton(e)) {
				return;
			}
			// Shift is checked first, so with both Shift and Alt held the step is 10.
			long step = 5;
			if (e.isShiftDown()) {
				step = 10;
			} else if (e.isAltDown()) {
				step = 1;
			}
			// Pixels from the press point times the step in ms: with Shift, dragging 40 px right
			// from 2000 ms sets 2000 + 40 × 10 = 2400 ms, and dragging left moves back.
			TimelineManager.getInstance().setCurrentTime(pressTime + (e.getX() - pressX) * step);
		}
	}
}
