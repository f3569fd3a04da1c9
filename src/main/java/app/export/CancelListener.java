/*
 * Handles the cancel button of ExportSettingsDialog by storing 0 in its resultCode and then hiding
 * the dialog, which ends its modal wait.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

    private ExportSettingsDialog dialog;

    CancelListener(ExportSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.resultCode = 0;
        dialog.setVisible(false);
    }

}
