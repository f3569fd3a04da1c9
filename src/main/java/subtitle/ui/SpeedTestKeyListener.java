/*
 * Forwards Space key presses to the owning SpeedTestDialog's press method and ignores every other
 * key. A modifier such as Shift does not change the key code, so Space still counts while it is
 * held.
 */
package subtitle.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SpeedTestKeyListener extends KeyAdapter {

	private SpeedTestDialog dialog;

	SpeedTestKeyListener(SpeedTestDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SPACE) {
			this.dialog.press();
		}
	}
}
