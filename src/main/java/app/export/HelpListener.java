/*
 * Opens a fixed help web page through FileUtil.openUrl when the help button is pressed; the dialog
 * passed in is not kept.
 */
package app.export;

import app.subtitle.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpListener implements ActionListener {

    HelpListener(ExportSettingsDialog exportSettingsDialog) {
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        FileUtil.openUrl("http://subtitles.example/export-to-nles.html");

    }

}
