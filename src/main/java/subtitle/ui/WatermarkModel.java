/*
 * Builds an always-on-top watermark dialog with a preview panel in the centre and a control column
 * on the right: an image picker, three sliders (opacity, horizontal position, vertical position)
 * and apply, enable and disable buttons. Any slider change repaints the preview. Each button
 * listener is given the dialog itself, and the fields are package-visible. Each time the dialog is
 * shown, setVisible first refreshes the canvas size from the current media probe.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.subtitle.FileUtil;
import org.daltanix.main.AppState;
import org.daltanix.main.MediaProbe;
import widgets.IconButton;
import widgets.ParamSlider;

/**
 * 设定水印对话框：选择水印图片，调整不透明度和位置，预览，应用到播放器和压制输出。
 */
public final class WatermarkModel extends JDialog {

	/** 画布（视频显示尺寸），无媒体信息时为 1920x1080 */
	int canvasWidth = 1920;
	int canvasHeight = 1080;
	BufferedImage image;
	File imageFile;
	int imageWidth;
	int imageHeight;
	ParamSlider opacitySlider;
	ParamSlider xSlider;
	ParamSlider ySlider;
	PreviewPanel preview;

	public WatermarkModel() {
		setTitle("设定水印");
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setAlwaysOnTop(true);

		preview = new PreviewPanel(this);
		preview.setPreferredSize(new Dimension(480, 270));
		getContentPane().add(preview, BorderLayout.CENTER);

		ChangeListener repaintPreview = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				preview.repaint();
			}
		};
		// Opacity starts at 100% and both positions at 0%.
		opacitySlider = createSlider("不透明度", 100f, repaintPreview);
		xSlider = createSlider("水平位置", 0f, repaintPreview);
		ySlider = createSlider("垂直位置", 0f, repaintPreview);

		IconButton chooseButton = new IconButton("选择图片…");
		chooseButton.addMouseListener(new WatermarkChooser(this));
		IconButton applyButton = new IconButton("应用水印");
		applyButton.setToolTipText("按当前设定生成水印并应用到播放器和视频压制");
		applyButton.addMouseListener(new WatermarkExporter(this));
		IconButton enableButton = new IconButton("启用水印");
		enableButton.addMouseListener(new EnableOverlayListener(this));
		IconButton disableButton = new IconButton("停用水印");
		disableButton.addMouseListener(new DisableOverlayListener(this));

		JPanel controls = new JPanel(new GridLayout(0, 1, 0, 5));
		controls.setBorder(new EmptyBorder(5, 5, 5, 5));
		controls.add(chooseButton);
		controls.add(opacitySlider);
		controls.add(xSlider);
		controls.add(ySlider);
		controls.add(applyButton);
		controls.add(enableButton);
		controls.add(disableButton);
		JPanel east = new JPanel(new BorderLayout());
		east.add(controls, BorderLayout.NORTH);
		getContentPane().add(east, BorderLayout.EAST);

		// Packing comes before centring, so the centring uses the dialog's final size.
		pack();
		FileUtil.centerOnScreen(this);
	}

	/**
	 * All three sliders share a 0–100 integer range with a "%" unit. The listener is added after
	 * setValue, so setting the start value cannot reach it.
	 */
	private static ParamSlider createSlider(String label, float value, ChangeListener listener) {
		ParamSlider slider = new ParamSlider();
		slider.setMinimum(0f);
		slider.setMaximum(100f);
		slider.setUpperBound(100f);
		slider.setIntegerOnly(true);
		slider.setShowDecimals(false);
		slider.setUnit("%");
		slider.setLabel(label);
		slider.setValue(value);
		slider.addValueListener(listener);
		return slider;
	}

	@Override
	public void setVisible(boolean visible) {
		// 画布取当前媒体的显示尺寸
		MediaProbe probe = AppState.getInstance().getMediaProbe();
		// The canvas changes only when showing and both probe sizes are positive. Hiding, or a
		// missing probe, keeps the last size. Example: display width 1280 and video height 720
		// give a 1280x720 canvas.
		if (visible && probe != null && probe.getDisplayWidth() > 0 && probe.getVideoHeight() > 0) {
			canvasWidth = probe.getDisplayWidth();
			canvasHeight = probe.getVideoHeight();
		}
		super.setVisible(visible);
	}
}
