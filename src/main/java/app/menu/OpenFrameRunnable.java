/*
 * Creates and shows a new auto-split frame each time it runs.
 */
package app.menu;

import belsazo.AutoSplitFrame;

final class OpenFrameRunnable implements Runnable {

	OpenFrameRunnable(OpenFrameAction action) {
	}

	public final void run() {
		// Exceptions from building or showing the frame are printed rather than thrown on.
		try {
			AutoSplitFrame frame = new AutoSplitFrame();
			frame.setVisible(true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
