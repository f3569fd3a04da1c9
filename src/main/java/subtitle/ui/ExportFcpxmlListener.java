/*
 * On an action event, runs the FCPXML 1.4 PNG export through SubtitleExporter and then disposes
 * the given MainFrame.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.export.ExportFormat;
import app.export.SubtitleExporter;

/**
 * 以 FCPXML 1.4（PNG）格式导出并关闭窗口
 */
final class ExportFcpxmlListener implements ActionListener
{
	private MainFrame dialog;
	
	ExportFcpxmlListener(MainFrame dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		SubtitleExporter.exportFormat(ExportFormat.FCPXML1_4_PNG);
		// Reached only after exportFormat returns, so an exception thrown there leaves the frame
		// open.
		dialog.dispose();
	}
}
