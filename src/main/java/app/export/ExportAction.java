/*
 * Checks the export settings dialog in a fixed order: template chosen, output path filled, its
 * parent folder present, an .xml ending, and a sequence name. It stops at the first failure with
 * an error dialog. Only when every check passes does it copy the folder, sequence name and file
 * base name into the shared ExportSettings singleton, set the dialog's result code to 1 and start
 * closing the dialog.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import org.apache.commons.io.FilenameUtils;

import dialog.DialogAutoCloser;

final class ExportAction implements ActionListener {
	private ExportSettingsDialog frame;
	
	ExportAction(ExportSettingsDialog dialog){
		frame = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (frame.selectedFile==null || frame.templateText==null){
			JOptionPane.showMessageDialog(frame,"请选择Prtl字幕模板文件。","未指定模板文件",JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(frame.outputPathField.getText().trim().equals("")){
			JOptionPane.showMessageDialog(frame,"请选择正确的输出位置。","未填写输出位置",JOptionPane.ERROR_MESSAGE);
			return;
		}
		File saveFile;
		// Only the parent directory must exist; the .xml file itself may be new. A bare file name
		// has no parent, so it is rejected too.
		if ((saveFile=new File(frame.outputPathField.getText())).getParentFile() == null || !saveFile.getParentFile().exists()){
			JOptionPane.showMessageDialog(frame,"请选择正确的输出位置。","输出位置不存在",JOptionPane.ERROR_MESSAGE);
			return;
		}
		// This runs after the folder test, so a missing folder is reported before a wrong
		// extension; the match is case-sensitive, so .XML fails.
		if (!frame.outputPathField.getText().endsWith(".xml")){
			JOptionPane.showMessageDialog(frame,"文件名必须以.xml结束。","文件名错误",JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (frame.nameField.getText().trim().equals("")){
			JOptionPane.showMessageDialog(null,"必须要填写序列名称，\n这将有助于你在非编软件中辨识该XML序列。","XML序列名未填写",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		ExportSettings.getInstance().setOutputDir( saveFile.getParent() );
		ExportSettings.getInstance().setBaseName( frame.nameField.getText() );
		// getBaseName drops the extension, e.g. out/Movie.xml gives Movie; setFileBaseName then
		// also cuts any _Subtitle_ suffix.
		ExportSettings.getInstance().setFileBaseName( FilenameUtils.getBaseName(saveFile.getName()) );
		frame.resultCode = 1;
		new DialogAutoCloser(frame).start();
	}
}
