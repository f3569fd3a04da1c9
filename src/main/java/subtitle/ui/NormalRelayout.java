/*
 * Lays out the frame with the thumbnail row at the top below a 32-pixel strip, the preview at the
 * lower left, and a 16:9 player column at the lower right. Tabs, side bar, progress bar and bottom
 * bar are stacked around the player column. All sizes come from the current frame size, then the
 * frame is repainted at once.
 */
package subtitle.ui;

import javax.swing.JFrame;

import uk.co.caprica.vlcj.runtime.RuntimeUtil;

final class NormalRelayout implements Runnable {

	
	private MainFrame2 frame;
	
	NormalRelayout(MainFrame2 mainFrame2) {
		this.frame = mainFrame2;
	}

	@Override
	public final void run() {
		System.out.println("Relayout>>");

		final int fw = this.frame.getWidth();
		final int fh = this.frame.getHeight();

		// Thumbnail row height is 225, or 245 when maximized, plus 1 on non-macOS systems.
		int previewHeight = 225;

		if (this.frame.getExtendedState() == JFrame.MAXIMIZED_BOTH) {
			previewHeight = 245;
		}
		if (RuntimeUtil.isMac() == false) {
			previewHeight += 1;
		}
		
		// toolbar 
		if (this.frame.mac) {
			this.frame.toolBar.setBounds(0, 5, 72, 22);
		} else {
			this.frame.toolBar.setBounds(this.frame.getWidth() - 72, 5, 72, 22);
		}
		
		// timescroll (and vertical timethumbs)
		this.frame.thumbScroll.setBounds(3, 32, 32, previewHeight);
		this.frame.thumbStrip.setBounds(3 + 31, 32, fw - 3 - 3 - 31, previewHeight);

		// playlist-holder
		int playHeight = fh - 32 - 25 - 22 - 45 - previewHeight - 12;
		// 16:9 width for the player area
		int playlistWidth = (int) (playHeight / 9f * 16f) - 2;
		
		// Example for 1280x760, not maximized, not macOS: previewHeight 226, playHeight
		// 760-32-25-22-45-226-12 = 398, playlistWidth (int)(398/9*16)-2 = 705. The holder is
		// placed at x 572, y 314.
		this.frame.playlistHolder.setBounds(fw - 3 - playlistWidth, 32 + previewHeight + 25 + 22 + 9, playlistWidth, playHeight);
		
		// tabs
		this.frame.tabs.setBounds(fw - 3 - playlistWidth, 32 + previewHeight + 3, 200, 25);
		
		// side-toolbar
		this.frame.sideBar.setBounds(fw - 200, 32 + previewHeight + 3, 200, 25);
		
		// progress-bar
		this.frame.progress.setBounds(fw - 3 - playlistWidth, 32 + previewHeight + 25 + 6, playlistWidth, 22);

		// bottom-bar
		this.frame.bottomBar.setBounds(fw - 3 - playlistWidth, fh - 3 - 45, playlistWidth, 45);

		// The preview fills the width left of the player column (fw - playlistWidth - 9), starting
		// just below the thumbnail row.
		this.frame.preview.setBounds(3, this.frame.thumbStrip.getY() + previewHeight + 3, fw - playlistWidth - 9, fh - 9 - previewHeight - 32);

		this.frame.paintComponents(this.frame.getGraphics());

	}
}
