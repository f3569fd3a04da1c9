/*
 * On an action event, asks the DaltaNix singleton to export media with the argument
 * "video-ffmpeg", then disposes the given MainFrame.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.DaltaNix;

/**
 * 导出常规视频
 */
final class ExportVideoStandardListener implements ActionListener
{
	private MainFrame dialog;
	
	ExportVideoStandardListener(MainFrame dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		DaltaNix.getInstance().exportMedia("video-ffmpeg");
		dialog.dispose();
	}
	
}
