/*
 * Resets the project only after the user confirms in an OK/Cancel dialog shown over the main
 * frame.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.daltanix.main.DaltaNix;

final class NewProjectListener implements ActionListener {
  NewProjectListener(MainMenuBar menuBar) {
  }

  public final void actionPerformed(ActionEvent event) {
    // Cancel returns CANCEL_OPTION and closing the dialog returns CLOSED_OPTION, so both leave the
    // project as it is.
    if (JOptionPane.showConfirmDialog(DaltaNix.mainFrame, "\u786e\u5b9a\u8981\u65b0\u5efa\u5de5\u7a0b\uff1f\n\u5f53\u524d\u6240\u6709\u7684\u8fdb\u5ea6\u90fd\u4f1a\u4e22\u5931\u3002\n\u5982\u679c\u9700\u8981\u4fdd\u5b58\u5de5\u7a0b\uff0c\u8bf7\u70b9\u51fb\u53d6\u6d88\u3002", "\u786e\u8ba4\u65b0\u5efa\u5de5\u7a0b", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
      DaltaNix.getInstance().resetProject();
    }
  }
}
