/*
 * Runnable that asks the TimelinePanel2 singleton to repaint the timeline; the holder argument is
 * not kept.
 */
package app.preview;

import subtitle.ui.TimelinePanel2;

final class PreviewUpdateTask implements Runnable {

	PreviewUpdateTask(PreviewImageHolder holder) {
	}

	@Override
	public final void run() {
		TimelinePanel2.getInstance().repaintTimeline(false);
	}
}
