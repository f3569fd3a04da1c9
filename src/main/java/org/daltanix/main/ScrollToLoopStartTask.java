/*
 * Scrolls the timeline left by the first selected block's length in pixels, which is its end time
 * minus its start time passed through FfmpegLocator.timeToPixel.
 */
package org.daltanix.main;

import ffmpeg.FfmpegLocator;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TimelinePanel2;

/** 跳转滚动条位置 */
final class ScrollToLoopStartTask implements Runnable {

	ScrollToLoopStartTask(LoopPlaybackThread owner) {
    }

    @Override
    public final void run() {
	TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar()
    	.setValue(
    		TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue()
    			// 计算距离
    			- FfmpegLocator.timeToPixel(((SubtitleBlock) 
    				TimelinePanel2.getInstance().getSelectedItems().get(0)).endTime - 
    				((SubtitleBlock) TimelinePanel2.getInstance().getSelectedItems().get(0)).startTime));
    }
}
