package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

final class VideoHybridListener implements ActionListener {

	private MainFrame dialog;
	
	VideoHybridListener(MainFrame dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Passes the "video-mux-ffmpeg" mode key to the export, then closes this test dialog.
		DaltaNix.getInstance().exportMedia("video-mux-ffmpeg");
		dialog.dispose();
	}

}
