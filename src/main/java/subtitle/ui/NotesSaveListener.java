package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.AppState;

/**
 * Keeps the edited notes; they are written with the project on the next save.
 */
final class NotesSaveListener implements ActionListener {

	private ProjectNotesDialog dialog;

	NotesSaveListener(ProjectNotesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AppState.getInstance().setNotes(this.dialog.notesArea.getText());
		this.dialog.dispose();
	}
}
