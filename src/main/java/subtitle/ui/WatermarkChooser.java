/*
 * On click, shows a modal image-filtered file dialog, starting in the folder of the last chosen
 * file. When a file is picked, it loads the image into the model, enables the logo, prepares the
 * watermark files through WatermarkManager and queues a preview repaint.
 */
package subtitle.ui;

import java.awt.FileDialog;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import app.audio.WatermarkManager;

final class WatermarkChooser extends MouseAdapter {
	
	
	
	WatermarkModel model;
	
	WatermarkChooser(WatermarkModel model) {
		this.model = model;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// The model is passed as the dialog's parent window.
		final FileDialog fileDialog = new FileDialog(this.model, "请选择水印的图像文件", FileDialog.LOAD);
		fileDialog.setFilenameFilter(new ImageFileFilter(this));
		fileDialog.pack();
		if (this.model.imageFile != null)
			fileDialog.setDirectory(this.model.imageFile.getParent());
		fileDialog.setModal(true);
		fileDialog.setAlwaysOnTop(true);
		fileDialog.setVisible(true);
		// getFile returns null when the dialog is cancelled, and then the model is left as it was.
		if (fileDialog.getFile() != null) {
			this.model.imageFile = new File(fileDialog.getDirectory(), fileDialog.getFile());
			try {
				this.model.image = ImageIO.read(this.model.imageFile);
				this.model.imageWidth = this.model.image.getWidth();
				this.model.imageHeight = this.model.image.getHeight();
				WatermarkManager.setLogoEnabled(true);
				WatermarkManager.prepareFiles();
				SwingUtilities.invokeLater(new ImageLoadedRepaint(this));
			} catch (final IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	
	
}
