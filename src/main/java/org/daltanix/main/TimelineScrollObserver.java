/*
 * Reacts to each update while the player is playing. It keeps the timeline view following the
 * playhead, restarts a loop over the selected blocks and stops playback at the real-time editing
 * end. With real-time scroll or Caps Lock on, it scrolls by the pixel distance since the previous
 * update. Otherwise, when page auto-scroll is on, it checks on every fifth update, or on every
 * update when the player drives the playhead, and animates a jump once the cursor passes the
 * visible width. lastTime holds the previous update's time and is -1 while stopped.
 */
package org.daltanix.main;

import ffmpeg.FfmpegLocator;
import app.scroll.ScrollAnimator;
import app.settings.PreferencesStore;
import app.settings.RenderSettings;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TimelinePanel2;
import subtitle2.TimelineManager;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

// 时间轴跟随观察者，包含了字幕自动循环播放
public final class TimelineScrollObserver implements Observer {
	
	private ScrollAnimator scroller;
	/**
	 * Read by ScrollToCursorTask on the event thread, so a later update can change them before a
	 * queued task runs.
	 */
	int startX = 0;
	int endX = 0;
	private int frameCounter = 0;
	private long lastTime = -1;
	
	/**
	 * 更新视频回调
	 */
	@Override
	public final void update(final Observable observable, final Object object) {
		// 刷新时间
		if (PlayerState.getInstance().isPlaying()) {
			// With lastTime at -1, the first update after a stop has no previous position and so
			// takes the page-following branch instead.
			if ((RenderSettings.getInstance().isRealtimeScroll() || Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK))
					&& lastTime != -1) {
				// 字幕CC跟随功能启动，不需要像下面“普通时间轴跟随”根据时间还进行判断滚动，而是直接滚动到游标指向的像素位置
				startX = FfmpegLocator.timeToPixel(lastTime);
				endX = FfmpegLocator.timeToPixel(TimelineManager.getInstance().getCurrentTime());
				SwingUtilities.invokeLater(new ScrollToCursorTask(this));
			} else { // 普通时间轴跟随功能
				if (RenderSettings.getInstance().isAutoScrollPage()) {
					// 跟随间隔
					if (PreferencesStore.getInstance().isPlayheadByPlayer()) {
						frameCounter = 5;
					} else {
						frameCounter++;
					}
					if (frameCounter >= 5) {
						int viewPos = TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar()
								.getValue();
						// 游标落在滚动条之外时，直接定位到游标激活的位置
						if ((FfmpegLocator.timeToPixel(TimelineManager.getInstance()
								.getCurrentTime())) > (viewPos + TimelinePanel2.getInstance()
								.getScrollPane().getWidth())) {
							// 当播放超过显示的时轴时，移动时间轴游标位置
							scroller = new ScrollAnimator(FfmpegLocator.timeToPixel(TimelineManager
									.getInstance().getCurrentTime()) - 100);
							scroller.start();
							System.out.println("Timeline-scroll");
						}
						frameCounter = 0;
					}
				}
			} // if lockcaps
			// 顺带检查一下是不是自动循环模式
			if (RenderSettings.getInstance().isLoopSelected()) {
				if (TimelinePanel2.getInstance().getSelectedItems().isEmpty() == false) {
					// 当播放时间超过了循环的末尾后，启动循环播放线程
					if (TimelineManager.getInstance().getCurrentTime() >= ((SubtitleBlock) TimelinePanel2.getInstance()
							.getSelectedItems().get(TimelinePanel2.getInstance().getSelectedItems().size() - 1)).endTime) {
						new LoopPlaybackThread(this).start();
					}
				}
			} // if isLoopSelected
				// 顺带检查一下是不是实时编辑模式，在播放超过最后的时候停止下来
			if (TimelineManager.getInstance().getCurrentTime() >= DaltaNix.getInstance().playbackTime
					&& DaltaNix.getInstance().playbackTime != 0) {
				// A playbackTime of 0 turns this stop check off.
				PlayerState.getInstance().setPlaying(false);
				TimelineManager.getInstance().setCurrentTime(0);
				// 已经到实时编辑的最后了，跳到起始处
				SwingUtilities.invokeLater(new ScrollResetTask(this));
			}
			lastTime = TimelineManager.getInstance().getCurrentTime();
		} else {
			lastTime = -1;
		}
	}
}
