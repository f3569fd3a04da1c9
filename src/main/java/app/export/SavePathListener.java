/*
 * Runs a native save dialog for the export XML and puts the chosen absolute path into a text
 * field. The dialog opens in the stored output directory when that setting is non-empty and the
 * directory exists, and it proposes the stored output file name plus ".xml". On confirm, only the
 * directory is written back to ExportSettings; the file name itself is kept only in the text
 * field. Cancelling leaves both untouched.
 */
package app.export;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTextField;

class SavePathListener implements ActionListener {
    private JDialog dialog;
    private JTextField outputPathField;

    /**
     * Reads the dialog's outputPathField at construction time, so that field must already be
     * assigned.
     */
    SavePathListener(ExportSettingsDialog dialog) {
        this(dialog, dialog.outputPathField);
    }

    SavePathListener(JDialog dialog, JTextField outputPathField) {
        this.dialog = dialog;
        this.outputPathField = outputPathField;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FileDialog fd = new FileDialog(dialog, "选择字幕保存位置", FileDialog.SAVE);
        File outputDir;
        if (!ExportSettings.getInstance().getOutputDir().equals("")
                && (outputDir = new File(ExportSettings.getInstance().getOutputDir())).exists()) {
            fd.setDirectory(outputDir.getAbsolutePath());
        }
        fd.setFile(ExportSettings.getInstance().getOutputFileName() + ".xml");
        fd.setPreferredSize(new Dimension(900, 500));
        fd.setModal(true);
        fd.setAlwaysOnTop(true);
        fd.setVisible(true);

        if (fd.getFile() != null) {
            File outputFile = new File(fd.getDirectory(), fd.getFile());
            ExportSettings.getInstance().setOutputDir(fd.getDirectory());
            outputPathField.setText(outputFile.getAbsolutePath());
            System.out.println(outputFile.getAbsolutePath());
        }

    }
}
