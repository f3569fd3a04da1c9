/*
 * Lays out the frame with the thumbnail row along the bottom edge and a 16:9 player column at the
 * upper left. The preview fills the area to the right of that column. Sizes are worked back from
 * the frame's current size, then the frame is repainted at once.
 */
package subtitle.ui;

import javax.swing.JFrame;

import uk.co.caprica.vlcj.runtime.RuntimeUtil;

final class MaximizedRelayout implements Runnable {

	
	private MainFrame2 frame;
	
	MaximizedRelayout(MainFrame2 mainFrame2) {
		this.frame = mainFrame2;
	}

	@Override
	public final void run() {
		System.out.println("Relayout>>");

		final int fw = this.frame.getWidth();
		final int fh = this.frame.getHeight();

		// Thumbnail row height is 185, or 205 when maximized, plus 1 on non-macOS systems.
		int previewHeight = 185;

		if (this.frame.getExtendedState() == JFrame.MAXIMIZED_BOTH) {
			previewHeight = 205;
		}
		if (RuntimeUtil.isMac() == false) {
			previewHeight += 1;
		}
		this.frame.thumbScroll.setBounds(0 + 3, fh - 3 - previewHeight, 32, previewHeight);
		this.frame.thumbStrip.setBounds(3 + 31, fh - 3 - previewHeight, fw - 3 - 6 - 31 - 22, previewHeight);
		this.frame.sideBar.setBounds(fw - 3 - 22, fh - 3 - previewHeight, 22, previewHeight);

		// Example for a 760-high frame, not maximized, not macOS: previewHeight 186, thumbScroll y
		// 571, playHeight 546, playlistHeight 473, playlistWidth (int)(473/9*16)-2 = 838.
		final int playHeight = this.frame.thumbScroll.getY() - 3 - 22;

		int playlistHeight = playHeight - 3 - 32 - 38;
		// 16:9 width for the player area
		int playlistWidth = (int) (playlistHeight / 9f * 16f) - 2;

		this.frame.playlistHolder.setBounds(3, 32, playlistWidth, playlistHeight);

		this.frame.bottomBar.setBounds(3, playHeight - 3 - 38, playlistWidth, 38);

		this.frame.progress.setBounds(3, this.frame.thumbScroll.getY() - 3 - 22, playlistWidth, 22);

		// The preview starts 6 pixels right of the player column and takes the remaining width
		// less 9 pixels of gaps.
		this.frame.preview.setBounds(this.frame.playlistHolder.getWidth() + 3 + 3, 32, fw - this.frame.playlistHolder.getWidth() - 9, playHeight - 3 - 32);

		this.frame.tabs.setBounds(this.frame.preview.getX() - 3, playHeight, this.frame.preview.getWidth(), 22);

		// The toolbar goes top-left on macOS and top-right elsewhere.
		if (this.frame.mac) {
			this.frame.toolBar.setBounds(0, 5, 72, 22);
		} else {
			this.frame.toolBar.setBounds(this.frame.getWidth() - 72, 5, 72, 22);
		}

		this.frame.paintComponents(this.frame.getGraphics());

	}
}
