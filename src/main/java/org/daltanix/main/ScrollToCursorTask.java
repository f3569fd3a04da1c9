/*
 * Shifts the timeline scroll bar by owner.endX minus owner.startX, read when the task runs; startX
 * 40 and endX 55 scroll 15 pixels right.
 */
package org.daltanix.main;

import subtitle.ui.TimelinePanel2;

/* 实现滚动条滚动 */
final class ScrollToCursorTask implements Runnable {

	private TimelineScrollObserver owner;
	
    ScrollToCursorTask(TimelineScrollObserver owner) {
		this.owner = owner;
    }

    @Override
    public final void run() {
	TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().setValue(
		TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue() + (owner.endX - owner.startX));
    }
}
