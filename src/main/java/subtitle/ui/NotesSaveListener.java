package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.AppState;

/**
 * Keeps the edited notes; they are written with the project on the next save.
 */
final class NotesSaveListener implements ActionListener {

	private AboutDialog2 dialog;

	NotesSaveListener(AboutDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppState.getInstance().setNotes(this.dialog.notesArea.getText());
		this.dialog.dispose();
	}
}
