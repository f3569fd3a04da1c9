/*
 * Opens the export help page in the browser when clicked; the dialog passed to the constructor is
 * not kept.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.subtitle.FileUtil;

final class ExportHelpAction implements ActionListener {

	ExportHelpAction(FcpxmlSettingsDialog owner_) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		FileUtil.openUrl("http://subtitle-tool.example/export-to-nles.html");
	}

}
