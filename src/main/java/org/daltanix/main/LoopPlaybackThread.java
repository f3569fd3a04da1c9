/*
 * Replays the current selection once. It toggles subtitle display and jumps both the timeline
 * cursor and the player to 10 ms before the first selected block. It optionally scrolls the
 * timeline back, waits for the player to report full buffering, optionally pauses, then toggles
 * subtitles again. TimelineScrollObserver starts it when playback passes the last selected block's
 * end.
 */
package org.daltanix.main;

import app.settings.RenderSettings;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TimelinePanel2;
import subtitle2.TimelineManager;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/**
 * 字幕循环线程：实现“自动循环播放字幕”功能。注意，这不是实时编辑模式
 *
 */
final class LoopPlaybackThread extends Thread {

	/**
	 * The owner argument is not stored.
	 */
	LoopPlaybackThread(TimelineScrollObserver owner) {
    }

    @Override
    public final void run() {
	DaltaNix.getInstance().toggleSubtitle();
	// 跳转时间轴游标位置
	TimelineManager.getInstance().setCurrentTime(
		((SubtitleBlock) 
		// 跳到第一个选中字幕块开始前10毫秒
		TimelinePanel2.getInstance().getSelectedItems().get(0)).startTime - 10);
	PlayerState.getInstance().getPlayer().getMediaPlayer()
		.setTime(((SubtitleBlock) 
		TimelinePanel2.getInstance().getSelectedItems().get(0)).startTime - 10);
	
	// 跳转滚动条位置
	if (RenderSettings.getInstance().isRealtimeScroll()
				|| Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
	SwingUtilities.invokeLater(new ScrollToLoopStartTask(this));
	}
	
	// Polls every 20 ms and leaves only when the buffer percent equals exactly 100.
	buffering:
	while (true) {
	    // 等待缓冲完毕
	    try {
		sleep(20);
		System.out.println("[LOOPBLOCK]buffering:" + PlayerState.getInstance().getBufferPercent());
	    } catch (InterruptedException e) {
		// 此异常可忽略
		;
	    }
	    if (PlayerState.getInstance().getBufferPercent() == 100) {
		break buffering;
	    }
	}
	
	// 还有就是注意，假如开启了“自动间隔”，那么可能多一个自加载间隙
	if (RenderSettings.getInstance().isLoopInterval()) {
	    try {
		// Optional extra pause of getLoopIntervalMs milliseconds before the second toggle.
		sleep(RenderSettings.getInstance().getLoopIntervalMs());
	    } catch (InterruptedException e) {
		// 此异常可忽略
		;
	    }
	}
	// Paired with the toggle at the start of run, after buffering and the optional interval.
	DaltaNix.getInstance().toggleSubtitle();
    }
}
