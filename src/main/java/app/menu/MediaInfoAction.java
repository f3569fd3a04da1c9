/*
 * Shows a media information dialog for the project's probed media file, with editing and apply
 * both turned off.
 */
package app.menu;

import subtitle.ui.MediaInfoDialog;
import org.daltanix.main.AppState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MediaInfoAction implements ActionListener {

	MediaInfoAction(MainMenuBar menuBar) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Without a media probe no dialog opens, and only a console message reports that there is
		// no media file.
		if (AppState.getInstance().getMediaProbe() != null) {
			MediaInfoDialog d = new MediaInfoDialog();
			d.setEditable(false);
			d.setApplyEnabled(false);
			d.setVisible(true);
			d.setMediaInfo(AppState.getInstance().getMediaProbe().getFile().getAbsolutePath());
		} else {
			System.out.println("当前工程没有媒体文件，无法解析媒体参数");
		}
	}
}
