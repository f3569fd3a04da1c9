package app.menu;

import app.subtitle.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.io.FilenameUtils;

final class OpenCacheDirAction implements ActionListener {
	OpenCacheDirAction(MainMenuBar menuBar) {

	}

	public final void actionPerformed(ActionEvent ev) {
    // Opens the Daltanix folder under java.io.tmpdir in the file manager; nothing is deleted here.
    FileUtil.openInFileManager(FilenameUtils.concat(System.getProperty("java.io.tmpdir"), "Daltanix"));
  }


}
