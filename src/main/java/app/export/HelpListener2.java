/*
 * Opens the export help page through FileUtil.openUrl when the help button is pressed.
 */
package app.export;

import app.subtitle.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener2 implements ActionListener {
    HelpListener2(XmlExportDialog dialog) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FileUtil.openUrl("http://subtitle-editor.example/export-to-nles.html");
    }
}
