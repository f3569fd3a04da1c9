package app.export;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Lets the user pick where the .xml and the PNG files are saved.
 */
final class BrowseOutputListener implements ActionListener {
    private XmlExportDialog dialog;

    BrowseOutputListener(XmlExportDialog dialog) {
        this.dialog = dialog;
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
        fd.setModal(true);
        fd.setAlwaysOnTop(true);
        fd.setVisible(true);
        if (fd.getFile() != null) {
            ExportSettings.getInstance().setOutputDir(fd.getDirectory());
            dialog.outputPathField.setText(new File(fd.getDirectory(), fd.getFile()).getAbsolutePath());
        }
    }
}
