/*
 * Lets the user pick a PRTL template by clicking the picker panel, then loads and checks it. The
 * file dialog lists only .prtl names and starts in the folder of the current media file when one
 * is set. The chosen file is read as UTF-16LE into templateText and must match the template
 * pattern. On a mismatch or a read error, an error box appears, templateText becomes null and the
 * label returns to its prompt; on success, the label shows the file name.
 */
package app.export;

import java.awt.FileDialog;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.daltanix.main.DaltaNix;

final class TemplateMouseAdapter extends MouseAdapter {

    private ExportSettingsDialog dialog;

    TemplateMouseAdapter(ExportSettingsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        FileDialog fd = new FileDialog(dialog, "请选择一个Premiere字幕模板文件（prtl）", FileDialog.LOAD);
        fd.setModal(true);
        fd.setFilenameFilter(new PrtlFilenameFilter(this));
        fd.pack();
        // With no media path set, the file dialog opens in its default directory.
        if (DaltaNix.getInstance().mediaPath != null) {
            File mediaFile = new File(DaltaNix.getInstance().mediaPath);
            fd.setDirectory(mediaFile.getParent());
        }
        fd.setVisible(true);
        // getFile() is null when the user cancels, and then no dialog field changes.
        if (fd.getFile() != null) {
            dialog.selectedFile = new File(fd.getDirectory(), fd.getFile());
            try {
                dialog.templateText = FileUtils.readFileToString(dialog.selectedFile, "UTF-16LE");
                // matches must cover the whole text; (?s) lets '.' cross the template's line
                // breaks.
                if (!dialog.templateText.matches("(?s).*xml version=\"1.0\" encoding=\"UTF-16\".+<TRString.*>.+</TRString>.+</Adobe_Root>")) {
                    JOptionPane.showMessageDialog(null, "该文件不是有效的Premiere字幕模板文件\n请检查后重试",
                            "请确认文件是否规范", JOptionPane.ERROR_MESSAGE);
                    // Clearing templateText makes a rejected file count as no template, even
                    // though selectedFile still points at it.
                    dialog.templateText = null;
                    dialog.fileLabel.setText("选择Premiere PRTL字幕模板文件");
                    return;
                }
                dialog.fileLabel.setText(dialog.selectedFile.getName());
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "无法读取该文件\n" + ex.getMessage(),
                        "请确认文件是否规范", JOptionPane.ERROR_MESSAGE);
                dialog.templateText = null;
                dialog.fileLabel.setText("选择Premiere PRTL字幕模板文件");
            }
        }

    }
}
