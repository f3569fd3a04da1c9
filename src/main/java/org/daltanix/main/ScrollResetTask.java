/*
 * Moves the timeline's horizontal scroll bar to 0 and runs on the Swing event thread.
 */
package org.daltanix.main;

import subtitle.ui.TimelinePanel2;

/* 复位时间轴滚动条位置 */
final class ScrollResetTask implements Runnable {

	ScrollResetTask(TimelineScrollObserver owner) {
    }

    @Override
    public final void run() {
	TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().setValue(0);
    }
}
