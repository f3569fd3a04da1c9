/*
 * Closing the PNG export progress window sets the worker's cancelled flag, which stops rendering
 * before the next image.
 */
package app.export;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PngExportWindowListener extends WindowAdapter {
	private PngExportWorker owner;

	PngExportWindowListener(PngExportWorker owner_) {
		owner = owner_;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		owner.cancelled = true;
	}
}
