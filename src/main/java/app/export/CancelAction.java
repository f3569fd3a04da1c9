/*
 * Closing the settings dialog through this action records result 0 and disposes it, so callers can
 * tell cancellation apart.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {
	private FcpxmlSettingsDialog owner;

	CancelAction(FcpxmlSettingsDialog owner_) {
		owner = owner_;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.setResult(0);
		owner.dispose();
	}
}
