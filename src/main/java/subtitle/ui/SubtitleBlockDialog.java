/*
 * Dialog for typing several subtitle lines and inserting them into the timeline as consecutive
 * blocks. The listeners it creates read and write its package-private fields directly. The two
 * playhead buttons fill the start or end field and recompute the duration, and the split button
 * breaks the text after each separator. The insert button reads the text, the start and end times
 * and the radio choice to build the blocks. Closing only hides the dialog, so it keeps its text
 * and settings between uses.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import app.fonts.AppFonts;
import app.resources.IconResources;
import app.subtitle.FileUtil;
import app.ui.BaseScrollBarUI;
import ffmpeg.FfmpegLocator;
import widgets.TimeField;

public final  class SubtitleBlockDialog extends JDialog {
	
	/**
	 * Source text; each line becomes one block when inserted.
	 */
	JTextArea textArea;
	private ButtonGroup radioGroup;
	/**
	 * When selected, each line gets an equal share of time; otherwise the share follows line
	 * length.
	 */
	JRadioButton byCountRadio;
	/**
	 * Never read directly: the insert listener treats anything but byCountRadio as this choice.
	 */
	private JRadioButton radioButton_1;
	/**
	 * Bounds of the span the blocks fill; the insert listener parses their text rather than
	 * calling getTime.
	 */
	TimeField startField;
	TimeField endField;
	/**
	 * Changed only by the two playhead buttons, and not read during insertion.
	 */
	TimeField durationField;
	/**
	 * Text after which the split button inserts a line break.
	 */
	JTextField separatorField;

	
	/**
	 * Create the dialog.
	 */
	public SubtitleBlockDialog() {
		this.setIconImage(IconResources.appIconImage);
		setTitle("在时间轴中插入多个字幕块"); //$NON-NLS-1$
		setBounds(100, 100, 460, 562);
		setMinimumSize(new Dimension(400, 450));
		getContentPane().setLayout(new BorderLayout());
		// HIDE_ON_CLOSE keeps the instance and its field values for the next time it is shown.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		
		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		scrollPane.setBorder(new EmptyBorder(0, 5, 0, 5));
		// Both scroll bars get their own UI instance rather than sharing one.
		scrollPane.getHorizontalScrollBar().setUI(new BaseScrollBarUI());
		scrollPane.getVerticalScrollBar().setUI(new BaseScrollBarUI());
				
		textArea = new JTextArea();
		textArea.setBackground(ThemeColors.gray30);
		textArea.setForeground(ThemeColors.white240);
		textArea.setSelectedTextColor(ThemeColors.ivory);
		textArea.setSelectionColor(ThemeColors.amber);
		textArea.setCaretColor(ThemeColors.orangeAccent);
		textArea.setFont(AppFonts.font16);
		scrollPane.setViewportView(textArea);
		
		
		/**********************************/
		/*************底码按钮区域****************/
		/**********************************/
		
		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		byCountRadio = FfmpegLocator.createRadioButton("按句数平均分时"); //$NON-NLS-1$
		byCountRadio.setOpaque(false);
		// The equal split is the default choice.
		byCountRadio.setSelected(true);
		buttonPane.add(byCountRadio);
		
		radioButton_1 = FfmpegLocator.createRadioButton("按句字符长度分时"); //$NON-NLS-1$
		radioButton_1.setOpaque(false);
		buttonPane.add(radioButton_1);
		
		// The group makes the two radio buttons mutually exclusive, which the insert listener's
		// two-way branch depends on.
		radioGroup = new ButtonGroup();
		radioGroup.add(radioButton_1);
		radioGroup.add(byCountRadio);
		
		
		JButton btnNewButton = new JButton("插入到时间轴");
		btnNewButton.addActionListener(new InsertBlocksListener(this));
		buttonPane.add(btnNewButton);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(panel_1, BorderLayout.NORTH);
		GridBagLayout gbl_panel = new GridBagLayout();
		// The grid uses three columns (label, time field, button) and four rows; the final array
		// entries lie beyond the used cells.
		gbl_panel.columnWidths = new int[]{0, 31, 0, 0};
		gbl_panel.rowHeights = new int[]{0, 0, 0, 0, 0};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel);
		
		JLabel lblNewLabel_2 = new JLabel("开始时间:"); //$NON-NLS-1$
		GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
		gbc_lblNewLabel_2.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_2.gridx = 0;
		gbc_lblNewLabel_2.gridy = 0;
		panel_1.add(lblNewLabel_2, gbc_lblNewLabel_2);
		
		startField = new TimeField();
		// The defaults give start 0, end 10000 and duration 10000, so the duration matches end
		// minus start from the start.
		startField.setTime(0L);
		GridBagConstraints gbc_startField = new GridBagConstraints();
		gbc_startField.insets = new Insets(0, 0, 5, 5);
		gbc_startField.gridx = 1;
		gbc_startField.gridy = 0;
		panel_1.add(startField, gbc_startField);
		
		JButton button_5 = new JButton("获取播放头位置"); //$NON-NLS-1$
		// Not focusable, so clicking it leaves keyboard focus where it was.
		button_5.setFocusable(false);
		button_5.addActionListener(new FetchStartTimeListener(this));
		button_5.setFont(new Font("Lucida Grande", Font.PLAIN, 14)); //$NON-NLS-1$
		GridBagConstraints gbc_button_5 = new GridBagConstraints();
		gbc_button_5.fill = GridBagConstraints.HORIZONTAL;
		gbc_button_5.insets = new Insets(0, 0, 5, 0);
		gbc_button_5.gridx = 2;
		gbc_button_5.gridy = 0;
		panel_1.add(button_5, gbc_button_5);
		
		JLabel label = new JLabel("结束时间:"); //$NON-NLS-1$
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 1;
		panel_1.add(label, gbc_label);
		
		endField = new TimeField();
		endField.setTime(10000L);
		GridBagConstraints gbc_endField = new GridBagConstraints();
		gbc_endField.insets = new Insets(0, 0, 5, 5);
		gbc_endField.gridx = 1;
		gbc_endField.gridy = 1;
		panel_1.add(endField, gbc_endField);
		
		JButton button_6 = new JButton("获取播放头位置"); //$NON-NLS-1$
		button_6.setFocusable(false);
		GridBagConstraints gbc_button_6 = new GridBagConstraints();
		gbc_button_6.fill = GridBagConstraints.HORIZONTAL;
		gbc_button_6.insets = new Insets(0, 0, 5, 0);
		gbc_button_6.gridx = 2;
		gbc_button_6.gridy = 1;
		panel_1.add(button_6, gbc_button_6);
		button_6.setFont(new Font("Lucida Grande", Font.PLAIN, 14)); //$NON-NLS-1$
		// This listener replaces the end time only when the playhead is after the start.
		button_6.addActionListener(new FetchEndTimeListener(this));
		
		JLabel label_1 = new JLabel("持续时间:"); //$NON-NLS-1$
		GridBagConstraints gbc_label_1 = new GridBagConstraints();
		gbc_label_1.insets = new Insets(0, 0, 5, 5);
		gbc_label_1.gridx = 0;
		gbc_label_1.gridy = 2;
		panel_1.add(label_1, gbc_label_1);
		
		// This row has no button; the duration changes only through the playhead listeners.
		durationField = new TimeField();
		durationField.setTime(10000L);
		GridBagConstraints gbc_durationField = new GridBagConstraints();
		gbc_durationField.insets = new Insets(0, 0, 5, 5);
		gbc_durationField.gridx = 1;
		gbc_durationField.gridy = 2;
		panel_1.add(durationField, gbc_durationField);
		
		JLabel label_2 = new JLabel("切分换行:"); //$NON-NLS-1$
		GridBagConstraints gbc_label_2 = new GridBagConstraints();
		gbc_label_2.insets = new Insets(0, 0, 0, 5);
		gbc_label_2.gridx = 0;
		gbc_label_2.gridy = 3;
		panel_1.add(label_2, gbc_label_2);
		
		separatorField = new JTextField();
		GridBagConstraints gbc_lineBreakField = new GridBagConstraints();
		gbc_lineBreakField.fill = GridBagConstraints.HORIZONTAL;
		gbc_lineBreakField.insets = new Insets(0, 0, 0, 5);
		gbc_lineBreakField.gridx = 1;
		gbc_lineBreakField.gridy = 3;
		panel_1.add(separatorField, gbc_lineBreakField);
		// The default separator is the full-width full stop.
		separatorField.setText("。"); //$NON-NLS-1$
		
		JButton lineBreakButton = new JButton("切分换行"); //$NON-NLS-1$
		lineBreakButton.setFocusable(false);
		GridBagConstraints gbc_lineBreakButton = new GridBagConstraints();
		gbc_lineBreakButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_lineBreakButton.gridx = 2;
		gbc_lineBreakButton.gridy = 3;
		panel_1.add(lineBreakButton, gbc_lineBreakButton);
		// Splitting only edits the text area; insertion still needs the insert button.
		lineBreakButton.addActionListener(new LineBreakListener(this));
		
		FileUtil.centerOnScreen(this); 
	}

}
