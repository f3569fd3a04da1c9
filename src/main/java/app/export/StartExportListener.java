/*
 * Validates the output path and sequence name when start is pressed, stopping with an error dialog
 * at the first failure; otherwise it saves the folder, sequence name and file base name to the
 * settings, sets state to 1 and starts a DialogAutoCloser.
 */
package app.export;

import dialog.DialogAutoCloser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import org.apache.commons.io.FilenameUtils;

final class StartExportListener implements ActionListener {
    private XmlExportDialog dialog;

    StartExportListener(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (this.dialog.outputPathField.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "请选择正确的输出位置。", "未填写输出位置",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        File outputFile = new File(this.dialog.outputPathField.getText());
        // A bare file name has no parent folder, so it fails here just like a folder that does not
        // exist.
        if (outputFile.getParentFile() == null || !outputFile.getParentFile().exists()) {
            JOptionPane.showMessageDialog(null, "请选择正确的输出位置。", "输出位置不存在",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The check is case-sensitive and runs on the untrimmed text, so "out.XML" is refused.
        if (!this.dialog.outputPathField.getText().endsWith(".xml")) {
            JOptionPane.showMessageDialog(null, "文件名必须以.xml结束。", "文件名错误",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (this.dialog.sequenceNameField.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "必须要填写序列名称，\n这将有助于你在非编软件中辨识该XML序列。",
                    "XML序列名未填写", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The typed folder becomes the output folder, as the browse button makes it.
        ExportSettings.getInstance().setOutputDir(outputFile.getParent());
        ExportSettings.getInstance().setBaseName(this.dialog.sequenceNameField.getText());
        // getBaseName drops the folder and the extension, e.g. "/work/sub.xml" gives "sub".
        ExportSettings.getInstance().setFileBaseName(FilenameUtils.getBaseName(outputFile.getName()));
        this.dialog.state = 1;
        new DialogAutoCloser(this.dialog).start();
    }
}
