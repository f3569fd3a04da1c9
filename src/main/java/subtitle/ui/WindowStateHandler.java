/*
 * Passes every window state change, such as maximizing or restoring, to MainFrame2.relayout so
 * part bounds are worked out again for the new size.
 */
package subtitle.ui;

import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

final class WindowStateHandler implements WindowStateListener {
	
	private MainFrame2 frame;
	WindowStateHandler(MainFrame2 mainFrame2) {
		this.frame = mainFrame2;
	}

	@Override
	public final void windowStateChanged(WindowEvent e) {
		this.frame.relayout();
	}

	

}
