/*
 * Runs the static SubtitleExportDialog.exportSubtitles on its owner dialog when the button is
 * clicked.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 导出所有勾选的格式。
 */
final class ExportButtonListener extends MouseAdapter {
	private SubtitleExportDialog owner;

	ExportButtonListener(SubtitleExportDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		SubtitleExportDialog.exportSubtitles(owner);
	}
}
