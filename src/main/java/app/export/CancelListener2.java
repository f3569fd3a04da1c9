/*
 * Cancel handling: pressing cancel sets the dialog's state to 0, the failure code, and hides the
 * dialog so the blocked caller resumes.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2 implements ActionListener {
    private XmlExportDialog dialog;

    CancelListener2(XmlExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.dialog.state = 0;
        this.dialog.setVisible(false);
    }
}
