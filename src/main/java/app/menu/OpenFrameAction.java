/*
 * Opens the auto-split frame on the event queue, calling toggleSubtitle first if the player is
 * playing.
 */
package app.menu;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.PlayerState;

final class OpenFrameAction implements ActionListener {

	OpenFrameAction(MainMenuBar menuBar) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The toggle runs synchronously, before the frame is queued.
		if (PlayerState.getInstance().isPlaying()) {
			DaltaNix.getInstance().toggleSubtitle();
		}
		EventQueue.invokeLater(new OpenFrameRunnable(this));
	}
}
