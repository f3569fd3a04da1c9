/*
 * Edits the project notes held in AppState. The text area is filled from AppState when the dialog
 * is built. On OK, NotesSaveListener reads notesArea, writes the text back and closes the dialog.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import org.daltanix.main.AppState;

import app.fonts.AppFonts;
import app.resources.IconResources;
import app.subtitle.FileUtil;

/**
 * 编辑工程备忘信息：备忘保存在AppState中，随工程文件一起保存（ProjectComment）
 */
public final class ProjectNotesDialog extends JDialog {

	/**
	 * Package-private so NotesSaveListener can read the edited text.
	 */
	JTextArea notesArea;

	public ProjectNotesDialog() {
		setTitle("工程备忘信息");
		setIconImage(IconResources.appIconImage);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBounds(100, 100, 480, 320);
		getContentPane().setLayout(new BorderLayout());
		
		notesArea = new JTextArea(AppState.getInstance().getNotes());
		notesArea.setFont(AppFonts.font14);
		// Long lines wrap at the area's width; word wrapping is not turned on, so breaks can fall
		// inside a word.
		notesArea.setLineWrap(true);
		notesArea.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(new JScrollPane(notesArea), BorderLayout.CENTER);
		
		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Closing the window without OK keeps the old notes.
		JButton okButton = new JButton("确定");
		okButton.addActionListener(new NotesSaveListener(this));
		buttonPane.add(okButton);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		FileUtil.centerOnScreen(this);
	}
}
