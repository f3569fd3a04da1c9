/*
 * Modal dialog that collects encoder settings (preset, CRF and, when shown, a bitrate) before a
 * transcode. The caller builds it and calls setVisible(true), which blocks because the dialog is
 * modal, then reads getResult and the getters once it closes. Both buttons dispose the dialog, but
 * only OK sets result to 0, so Cancel or the window's close control leaves -1. The package-private
 * constructor lets a subclass change the codec name, CRF default and ceiling, label text, and
 * whether the bitrate row appears.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import app.subtitle.FileUtil;

/**
 * 字幕压制（H.264）参数对话框（模态）。getResult() 为 0 表示开始压制，其他值表示取消。
 */
public class H264Options extends JDialog {

	/**
	 * Stays -1 unless OK is pressed; callers treat any value other than 0 as cancel.
	 */
	private int result = -1;
	private JComboBox<String> presetBox = new JComboBox<>(new String[] { "ultrafast", "superfast", "veryfast",
			"faster", "fast", "medium", "slow", "slower", "veryslow" });
	private JSpinner crfSpinner;
	/**
	 * Defaults to 2000 kbps, within 100 to 100000 in steps of 100. It is built even when its row
	 * is hidden, so getBitrate then returns 2000.
	 */
	private JSpinner bitrateSpinner = new JSpinner(new SpinnerNumberModel(2000, 100, 100000, 100));

	public H264Options() {
		// CRF starts at 23 and may go up to 52, one past the 0-51 range; the label tells the user
		// that 52 selects encoding by the bitrate below.
		this("H.264", 23, 52, "<html>CRF 质量（0-51，越小越清晰）<br>设为 52 时按下方码率编码</html>", true);
	}

	H264Options(String codec, int crf, int crfMax, String crfLabel, boolean bitrateRow) {
		crfSpinner = new JSpinner(new SpinnerNumberModel(crf, 0, crfMax, 1));
		setTitle("视频转码输出/压制（" + codec + "）");
		setModal(true);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		presetBox.setSelectedItem("medium");
		JPanel form = new JPanel(new GridLayout(0, 2, 8, 8));
		form.setBorder(new EmptyBorder(10, 10, 10, 10));
		form.add(new JLabel("编码预设（越慢压缩率越高）"));
		form.add(presetBox);
		form.add(new JLabel(crfLabel));
		form.add(crfSpinner);
		if (bitrateRow) {
			form.add(new JLabel("码率（kbps）"));
			form.add(bitrateSpinner);
		}
		getContentPane().add(form, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton("开始压制");
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				result = 0;
				dispose();
			}
		});
		JButton cancelButton = new JButton("取消");
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter anywhere in the dialog triggers OK.
		getRootPane().setDefaultButton(okButton);

		pack();
		FileUtil.centerOnScreen(this);
	}

	public int getResult() {
		return result;
	}

	public String getPreset() {
		return (String) presetBox.getSelectedItem();
	}

	public int getCrf() {
		// The spinner model was built from int arguments, so its value is an Integer and the cast
		// holds.
		return (Integer) crfSpinner.getValue();
	}

	public int getBitrate() {
		return (Integer) bitrateSpinner.getValue();
	}
}
