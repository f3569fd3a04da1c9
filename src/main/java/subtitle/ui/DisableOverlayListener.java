/*
 * A mouse click on the attached component turns the watermark logo off through WatermarkManager.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.audio.WatermarkManager;

final class DisableOverlayListener extends MouseAdapter {

	
	DisableOverlayListener(WatermarkModel model) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		WatermarkManager.setLogoEnabled(false);
	}
}
