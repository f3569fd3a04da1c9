/*
 * Opens a modal native file dialog filtered to .png names. It starts in the folder of the last
 * loaded file if there is one, and passes the chosen file to the editor's loadFile.
 */
package app.export;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class OpenPngAction implements ActionListener {
	private PngEditorDialog dialog;
	
	OpenPngAction(PngEditorDialog frame){
		dialog=frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		FileDialog f = new FileDialog(dialog,"选择PNG图像文件");
		f.setAlwaysOnTop(true);
		f.setModal(true);
		if (null != dialog.file) {
			f.setDirectory(dialog.file.getParent());
		}
		f.setFilenameFilter(new PngFileFilter(this));
		f.setVisible(true);
		// getFile returns null when the user cancels, so nothing loads.
		if (f.getFile() != null) {
			File selectedFile = new File(f.getDirectory(), f.getFile());
			dialog.loadFile(selectedFile);
		}
	}
}
