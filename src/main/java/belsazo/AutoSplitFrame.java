/*
 * Builds the floating window for audio-based auto splitting. A waveform panel fills the centre,
 * and a single-column GridBag panel on the east holds six parameter sliders and the split button.
 * Each slider starts from a stored value and then gets a listener that receives this frame. The
 * gate sliders read static fields shared by every instance; the other four read SplitSettings. The
 * button and window listeners also receive the frame, and the fields have package access.
 */
package belsazo;

import widgets.IconButton;
import widgets.ParamSlider;

import app.resources.IconResources;
import app.subtitle.FileUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * 自动分轴弹出窗口
 *
 */
public final class AutoSplitFrame extends JFrame {

	
	WaveformPanel waveformpanel;
	IconButton autosplitbutton;
	private JPanel panelControl;
	
	ParamSlider sliderSilenceMinLength;
	ParamSlider sliderSpeechMinLength;
	ParamSlider sliderSpeechLead;
	ParamSlider sliderSpeechPadding;
	ParamSlider sliderFineGate;
	ParamSlider sliderCoarseGate;

	/**
	 * Create the frame.
	 */
	public AutoSplitFrame() {

		// Setup order matters: the window icon, title, size limits and default bounds are all set
		// before any component is added.
		this.setIconImage(IconResources.appIconImage);
		
		setTitle("根据音频信号自动切轴");
		
		this.setMinimumSize(new Dimension(600, 400));
		this.setMaximumSize(new Dimension(1000, 800));
		setBounds(100, 100, 888, 400);
		
		// Closing disposes only this window, not the application.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		this.setAlwaysOnTop(true);
		
		waveformpanel = new WaveformPanel();
		waveformpanel.setPreferredSize(new Dimension(400, 200));
		getContentPane().add(waveformpanel, BorderLayout.CENTER);
		
		panelControl = new JPanel();
		panelControl.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(panelControl, BorderLayout.EAST);
		panelControl.setOpaque(false);
		
		GridBagLayout gbl_panelControl = new GridBagLayout();
		// One 250 px column. Rows 0–5 hold sliders, row 6 is empty and row 7 holds the button. The
		// trailing zero size and Double.MIN_VALUE weight entries follow the usual GridBagLayout
		// pattern.
		gbl_panelControl.columnWidths = new int[]{250, 0};
		gbl_panelControl.rowHeights = new int[]{24, 24, 0, 0, 0, 0, 0, 0, 0};
		gbl_panelControl.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panelControl.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panelControl.setLayout(gbl_panelControl);
		
		sliderFineGate = new ParamSlider();
		// The fine gate ranges from 0.0001 to 0.1. Both maximum and upper bound are set to the
		// same value.
		sliderFineGate.setMinimum(0.0001f);
		sliderFineGate.setMaximum(0.1f);
		sliderFineGate.setUpperBound(0.1f);
		sliderFineGate.setLabel("音频门限值微调");
		
		// This seeds from the static fineGateValue, so every frame created in this JVM starts from
		// whatever that field holds.
		sliderFineGate.setValue(fineGateValue);
		sliderFineGate.addValueListener(new FineGateListener(this));
		
		GridBagConstraints gridBagConstraintssliderGate = new GridBagConstraints();
		gridBagConstraintssliderGate.insets = new Insets(0, 0, 5, 0);
		gridBagConstraintssliderGate.fill = GridBagConstraints.BOTH;
		gridBagConstraintssliderGate.gridx = 0;
		gridBagConstraintssliderGate.gridy = 0;
		panelControl.add(sliderFineGate, gridBagConstraintssliderGate);
		
		sliderCoarseGate = new ParamSlider();
		// Only the maximum of 0.9 is set here; the minimum is left as the slider's own.
		sliderCoarseGate.setMaximum(0.9f);
		sliderCoarseGate.setUpperBound(0.9f);
		sliderCoarseGate.setLabel("音频门限值粗调");
		
		// Like the fine gate, this reads a static field shared across frame instances rather than
		// SplitSettings.
		sliderCoarseGate.setValue(coarseGateValue);
		sliderCoarseGate.addValueListener(new CoarseGateListener(this));
		
		GridBagConstraints gridBagConstraintssCoarseGate = new GridBagConstraints();
		gridBagConstraintssCoarseGate.insets = new Insets(0, 0, 5, 0);
		gridBagConstraintssCoarseGate.fill = GridBagConstraints.BOTH;
		gridBagConstraintssCoarseGate.gridx = 0;
		gridBagConstraintssCoarseGate.gridy = 1;
		panelControl.add(sliderCoarseGate, gridBagConstraintssCoarseGate);
		
		sliderSilenceMinLength = new ParamSlider();
		sliderSilenceMinLength.setMinimum(10.0f);
		sliderSilenceMinLength.setMaximum(500.0f);
		sliderSilenceMinLength.setUpperBound(500.0f);
		// The literal 50 is overwritten at once by the stored setting. The listener is added only
		// after both calls, so neither one reaches it.
		sliderSilenceMinLength.setValue(50.0f);
		sliderSilenceMinLength.setLabel("最短静音时长");
		sliderSilenceMinLength.setIntegerOnly(true);
		sliderSilenceMinLength.setUnit("毫秒");
		sliderSilenceMinLength.setShowDecimals(false);
		
		// This value is in milliseconds. SilenceSegmenter turns silence runs shorter than it into
		// speech.
		sliderSilenceMinLength.setValue(SplitSettings.getInstance().getSilenceMinLength());
		
		sliderSilenceMinLength.addValueListener(new SilenceMinLengthListener(this));
		
		GridBagConstraints gbc_slider = new GridBagConstraints();
		gbc_slider.insets = new Insets(0, 0, 5, 0);
		gbc_slider.fill = GridBagConstraints.BOTH;
		gbc_slider.gridx = 0;
		gbc_slider.gridy = 2;
		panelControl.add(sliderSilenceMinLength, gbc_slider);
		
		sliderSpeechMinLength = new ParamSlider();
		sliderSpeechMinLength.setMinimum(10.0f);
		sliderSpeechMinLength.setMaximum(1000.0f);
		sliderSpeechMinLength.setUpperBound(1000.0f);
		sliderSpeechMinLength.setValue(200.0f);
		sliderSpeechMinLength.setLabel("最短语音时长");
		sliderSpeechMinLength.setIntegerOnly(true);
		sliderSpeechMinLength.setUnit("毫秒");
		sliderSpeechMinLength.setShowDecimals(false);
				
		// Speech runs shorter than this many milliseconds are turned into silence before markers
		// are made.
		sliderSpeechMinLength.setValue(SplitSettings.getInstance().getSpeechMinLength());
		
		sliderSpeechMinLength.addValueListener(new SpeechMinLengthListener(this));
		
		GridBagConstraints gridBagConstraintsslider = new GridBagConstraints();
		gridBagConstraintsslider.insets = new Insets(0, 0, 5, 0);
		gridBagConstraintsslider.fill = GridBagConstraints.BOTH;
		gridBagConstraintsslider.gridx = 0;
		gridBagConstraintsslider.gridy = 3;
		panelControl.add(sliderSpeechMinLength, gridBagConstraintsslider);
		
		sliderSpeechLead = new ParamSlider();
		// The range is −200 to 500 ms, with an upper bound of 200. SilenceSegmenter subtracts this
		// value from each segment start, so a positive lead moves markers earlier and a negative
		// one moves them later.
		sliderSpeechLead.setMinimum(-200.0f);
		sliderSpeechLead.setMaximum(500.0f);
		sliderSpeechLead.setUpperBound(200.0f);
		sliderSpeechLead.setValue(10.0f);
		sliderSpeechLead.setLabel("语音起始提前");
		sliderSpeechLead.setIntegerOnly(true);
		sliderSpeechLead.setUnit("毫秒");
		sliderSpeechLead.setShowDecimals(false);
		
		sliderSpeechLead.setValue(SplitSettings.getInstance().getSpeechLead());
		
		sliderSpeechLead.addValueListener(new SpeechLeadListener(this));
		
		GridBagConstraints gridBagConstraintsslider_1 = new GridBagConstraints();
		gridBagConstraintsslider_1.insets = new Insets(0, 0, 5, 0);
		gridBagConstraintsslider_1.fill = GridBagConstraints.BOTH;
		gridBagConstraintsslider_1.gridx = 0;
		gridBagConstraintsslider_1.gridy = 4;
		panelControl.add(sliderSpeechLead, gridBagConstraintsslider_1);
		
		// SilenceSegmenter adds this value to each segment end. For example, 10 ms on an end found
		// at 1500 ms gives 1510 ms.
		sliderSpeechPadding = new ParamSlider();
		sliderSpeechPadding.setMaximum(500.0f);
		sliderSpeechPadding.setUpperBound(200.0f);
		sliderSpeechPadding.setMinimum(-200.0f);
		sliderSpeechPadding.setValue(10.0f);
		sliderSpeechPadding.setUnit("毫秒");
		sliderSpeechPadding.setShowDecimals(false);
		sliderSpeechPadding.setIntegerOnly(true);
		sliderSpeechPadding.setLabel("语音时长增量");
		
		sliderSpeechPadding.setValue(SplitSettings.getInstance().getSpeechPadding());

		sliderSpeechPadding.addValueListener(new SpeechPaddingListener(this));
		
		GridBagConstraints gridBagConstraintsslider_2 = new GridBagConstraints();
		// This row fills horizontally only, while the slider rows above fill BOTH.
		gridBagConstraintsslider_2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraintsslider_2.insets = new Insets(0, 0, 5, 0);
		gridBagConstraintsslider_2.gridx = 0;
		gridBagConstraintsslider_2.gridy = 5;
		panelControl.add(sliderSpeechPadding, gridBagConstraintsslider_2);
		
		this.autosplitbutton = new IconButton("自动分轴");
		
		autosplitbutton.setPreferredSize(new Dimension(120, 40));
		// The tooltip's warning matches AudioAnalysisThread, which clears every timeline widget
		// before marking.
		autosplitbutton.setToolTipText("<html>采用门限算法<br>对音频进行分析并智能断句<br>注意：此操作会清除时间轴上所有的标记！</html>");
		// A mouse listener, not an ActionListener, reacts to the button and is handed the whole
		// frame.
		autosplitbutton.addMouseListener(new AutoSplitButtonListener(this));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		panelControl.add(autosplitbutton, gridBagConstraints);
		
		addWindowListener(new WindowCloseListener(this));

		// 初始化对话框位置
		FileUtil.centerOnScreen(this);
	}

	/**
	 * These are static, so a value written here outlives any one frame and seeds the next one's
	 * gate sliders.
	 */
	static float fineGateValue = 0.0001f;
	static float coarseGateValue = 0f;
}
