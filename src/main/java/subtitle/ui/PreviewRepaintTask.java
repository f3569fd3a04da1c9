/*
 * Runnable that repaints the watermark model's preview panel.
 */
package subtitle.ui;

final class PreviewRepaintTask implements Runnable {

	
	private WatermarkChooser host;
	
	PreviewRepaintTask(WatermarkChooser watermarkDialog) {
		this.host = watermarkDialog;
	}

	@Override
	public final void run() {
		this.host.model.preview.repaint();
	}
}
