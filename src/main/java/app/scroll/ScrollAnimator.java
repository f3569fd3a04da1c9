/*
 * A daemon thread that walks the timeline's horizontal scroll bar from its current value to the
 * target, running each setValue on the event thread through invokeAndWait.
 */
package app.scroll;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import subtitle.ui.TimelinePanel2;

/**
 * 线程：将时间轴的水平滚动条平滑滚动到目标位置
 */
public final class ScrollAnimator extends Thread {

	private int target;

	/**
	 * @param target 滚动条的目标值（像素）
	 */
	public ScrollAnimator(int target) {
		setDaemon(true);
		this.target = target;
	}

	@Override
	public final void run() {
		final JScrollBar bar = TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar();
		int start = bar.getValue();
		// 分10步滚动，每步间隔15毫秒
		for (int i = 1; i <= 10; i++) {
			// Integer interpolation: start 100 and target 600 give 150, 200, … and exactly 600 at
			// i = 10.
			final int value = start + (target - start) * i / 10;
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						bar.setValue(value);
					}
				});
				Thread.sleep(15);
			} catch (InterruptedException e) {
				// An interrupt or a failure inside setValue stops the animation where it is.
				return;
			} catch (InvocationTargetException e) {
				return;
			}
		}
	}
}
