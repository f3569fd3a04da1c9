/*
 * Lets the user pick where the export is saved. On confirmation it stores the folder, sequence
 * name and file base name in ExportSettings, marks the dialog result as 1 and closes it.
 */
package app.export;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import org.apache.commons.io.FilenameUtils;

import dialog.DialogAutoCloser;

final class SaveFileAction implements ActionListener {
	private FcpxmlSettingsDialog owner;

	SaveFileAction(FcpxmlSettingsDialog owner_) {
		owner = owner_;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// 打开文件选择框
		FileDialog fileDialog = new FileDialog(owner, "选择字幕保存位置", FileDialog.SAVE);
		// 自动设置默认路径
		if (!ExportSettings.getInstance().getOutputDir().equals("")) {
			File outputDir = new File(ExportSettings.getInstance().getOutputDir());
			if (outputDir.exists()) {
				fileDialog.setDirectory(outputDir.getAbsolutePath());
			}
		}
		fileDialog.setFile(ExportSettings.getInstance().getOutputFileName() + ".fcpxml");
		fileDialog.setPreferredSize(new Dimension(900, 500));
		fileDialog.setModal(true);
		fileDialog.setAlwaysOnTop(true);
		fileDialog.setVisible(true);
		// 已选择保存位置
		if (fileDialog.getFile() != null) {
			File subtitleFile = new File(fileDialog.getDirectory(), fileDialog.getFile());
			ExportSettings.getInstance().setOutputDir(fileDialog.getDirectory());
			ExportSettings.getInstance().setBaseName(owner.sequenceNameField.getText());
			// The extension is dropped, so "clip.fcpxml" stores "clip".
			ExportSettings.getInstance().setFileBaseName(FilenameUtils.getBaseName(subtitleFile.getName()));
			owner.setResult(1);
			new DialogAutoCloser(owner).start();
		}
	}
}
