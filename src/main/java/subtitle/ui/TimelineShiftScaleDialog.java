/*
 * Fixed-size, always-on-top dialog with two spinners: an offset in milliseconds and a scale
 * factor. Apply hands the dialog to a ScaleApplyListener, which can reach the package-visible
 * spinner fields.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import app.resources.IconResources;
import app.subtitle.FileUtil;

/**
 * 时间轴整体平移、缩放工具（高级）：以数值输入平移量和缩放比例，
 * 每个字幕块的新时间 = 原时间 × 缩放比例 + 平移量
 */
public final class TimelineShiftScaleDialog extends JDialog {

	/**
	 * Integer model limited to ±36,000,000 ms, which is ±10 hours, in steps of 100 ms.
	 */
	JSpinner offsetSpinner;
	
	/**
	 * Double model from 0.01 to 100 in steps of 0.001. For example, scale 1.001 with offset 500
	 * maps 60000 ms to 60 × 1001 + 500 = 60560 ms.
	 */
	JSpinner scaleSpinner;

	public TimelineShiftScaleDialog() {
		setTitle("时间轴整体平移、缩放工具（高级）");
		setIconImage(IconResources.appIconImage);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setResizable(false);
		setBounds(100, 100, 380, 170);
		getContentPane().setLayout(new BorderLayout());
		
		// Three rows of two cells. The formula label takes the first cell of the last row and the
		// cell beside it stays empty.
		JPanel fieldsPanel = new JPanel(new GridLayout(3, 2, 5, 5));
		fieldsPanel.setBorder(new EmptyBorder(10, 10, 5, 10));
		fieldsPanel.add(new JLabel("平移量（毫秒）"));
		offsetSpinner = new JSpinner(new SpinnerNumberModel(0, -36000000, 36000000, 100));
		fieldsPanel.add(offsetSpinner);
		fieldsPanel.add(new JLabel("缩放比例"));
		scaleSpinner = new JSpinner(new SpinnerNumberModel(1.0, 0.01, 100.0, 0.001));
		// Shows six decimals, finer than the 0.001 step, so a typed value such as 1.000500 stays
		// visible in full.
		scaleSpinner.setEditor(new JSpinner.NumberEditor(scaleSpinner, "0.000000"));
		fieldsPanel.add(scaleSpinner);
		fieldsPanel.add(new JLabel("新时间 = 原时间 × 缩放比例 + 平移量"));
		getContentPane().add(fieldsPanel, BorderLayout.CENTER);
		
		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton applyButton = new JButton("应用");
		applyButton.addActionListener(new ScaleApplyListener(this));
		buttonPane.add(applyButton);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		FileUtil.centerOnScreen(this);
	}
}
