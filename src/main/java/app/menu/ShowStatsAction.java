/*
 * Each click creates a new SubtitleStatsThread and starts it. No earlier instance is checked or
 * reused.
 */
package app.menu;

import subtitle2.SubtitleStatsThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 开始工作线程
 */
final class ShowStatsAction implements ActionListener {

	/**
	 * @param menuBar 所属菜单栏
	 */
	ShowStatsAction(MainMenuBar menuBar) {
	}

	/**
	 * 执行
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		SubtitleStatsThread statsThread = new SubtitleStatsThread();
		statsThread.start();
	}
}
