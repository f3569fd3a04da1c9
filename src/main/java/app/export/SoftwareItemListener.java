/*
 * Puts the hint matching the software selected in softwareCombo into the dialog's note area
 * whenever the selection changes.
 */
package app.export;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the hint for the editing software chosen in softwareCombo.
 */
final class SoftwareItemListener implements ItemListener {
    private static final String[] notes = {
        "支持Final Cut Pro 7，如果你使用FCPX，请使用FCPXML输出工具。",
        "支持Premiere，请用“文件-导入”打开输出的XML文件。",
        "请将输出文件夹中的PNG图片导入After Effects使用，XML文件记录了每张图片的时间位置。",
        "请将输出文件夹中的PNG图片导入Vegas使用，XML文件记录了每张图片的时间位置。",
        "请将输出文件夹中的PNG图片导入Edius使用，XML文件记录了每张图片的时间位置。" };
    private XmlExportDialog dialog;

    SoftwareItemListener(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // The combo index picks the note directly, so the combo items must stay in the same order
        // as the five notes; an index outside 0 to 4, including -1 for no selection, throws
        // ArrayIndexOutOfBoundsException.
        dialog.noteArea.setText(notes[dialog.softwareCombo.getSelectedIndex()]);
    }
}
