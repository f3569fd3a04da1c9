/*
 * Maps a click point on the special-character dialog's table to a cell, copies that cell's string
 * through FileUtil and reports it in the status label.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.subtitle.FileUtil;

/**
 * Copies the clicked character of the special character table to the clipboard.
 */
final class CharTableClickListener extends MouseAdapter {

	private SpecialCharsDialog dialog;

	CharTableClickListener(SpecialCharsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		int row = this.dialog.table.rowAtPoint(e.getPoint());
		int column = this.dialog.table.columnAtPoint(e.getPoint());
		// A click outside every cell yields -1, and nothing is copied.
		if (row < 0 || column < 0) {
			return;
		}
		String character = (String) this.dialog.table.getValueAt(row, column);
		FileUtil.copyToClipboard(character);
		this.dialog.statusLabel.setText("已复制：" + character);
	}
}
