/*
 * Posted to the event thread after a watermark image loads, this repaints the model's preview
 * panel.
 */
package subtitle.ui;

final class ImageLoadedRepaint implements Runnable {

	
	private WatermarkChooser chooser;
	
	ImageLoadedRepaint(WatermarkChooser watermarkChooser) {
		this.chooser = watermarkChooser;
	}


	@Override
	public final void run() {
		this.chooser.model.preview.repaint();
	}

}
