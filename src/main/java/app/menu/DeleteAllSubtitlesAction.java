/*
 * Asks the user to confirm, then removes every subtitle block from the timeline and clears the
 * active document as well.
 */
package app.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.daltanix.main.ActiveDocumentHolder;
import org.daltanix.main.DaltaNix;

import subtitle2.TimelineManager;

final class DeleteAllSubtitlesAction implements ActionListener {
	DeleteAllSubtitlesAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
    int option = JOptionPane.showConfirmDialog(
      DaltaNix.mainFrame,
      "要删除时间轴中所有的字幕块吗？\n" + "操作后不可撤销，请谨慎操作",
      "[危险]此操作不可恢复！",
      JOptionPane.YES_NO_OPTION);
    // Choosing No or closing the dialog deletes nothing.
    if (option == JOptionPane.YES_OPTION) {
      // The timeline is cleared first, then the document from ActiveDocumentHolder, so the two
      // stay in step; the dialog warns this cannot be undone.
      TimelineManager.getInstance().clear();
      ActiveDocumentHolder.getInstance().getDocument().clear();
    }
  }


}
