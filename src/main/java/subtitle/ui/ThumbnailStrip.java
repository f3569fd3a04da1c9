/*
 * Scroll pane that hosts the timeline and, as an Observer, repaints the timeline and its
 * horizontal scroll bar each time the observed time changes.
 */
package subtitle.ui;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import app.ui.ProgressScrollBarUI;

/**
 * 承载时间轴的滚动面板；水平滚动条显示视频长度和播放进度，播放头移动时重绘时间轴
 */
public final class ThumbnailStrip extends JScrollPane implements Observer {

	public ThumbnailStrip(TimelinePanel2 timeline) {
		super(timeline);
		setBorder(null);
		// The bar is always shown, even when the whole timeline fits the view.
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		getHorizontalScrollBar().setUI(new ProgressScrollBarUI());
		getHorizontalScrollBar().setUnitIncrement(20);
		getViewport().setBackground(ThemeColors.gray40);
	}

	/**
	 * 时间变化时调用（可在非事件线程），repaint本身是线程安全的
	 */
	@Override
	public final void update(Observable observable, Object arg) {
		// Repaints through the TimelinePanel2 singleton, not through the panel passed to the
		// constructor.
		TimelinePanel2.getInstance().repaintTimeline(false);
		getHorizontalScrollBar().repaint();
	}
}
