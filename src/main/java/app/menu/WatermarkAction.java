/*
 * Delegates to the static WatermarkManager.show whenever its menu item is chosen; the action keeps
 * no state.
 */
package app.menu;

import app.audio.WatermarkManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WatermarkAction implements ActionListener {
	WatermarkAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
    WatermarkManager.show();
  }


}
