/*
 * Builds a modal Swing dialog where the user ticks subtitle formats, picks a frame rate and
 * per-format encodings or options, and exports every ticked format in one pass. exportSubtitles
 * reads the dialog's widgets and works on the media path in the DaltaNix singleton. For each
 * ticked format it first calls that format's build step, which fills a static buffer on the writer
 * class, and then writes that buffer or has the writer write itself. The folder "<base
 * name>_Subtitle_Export" next to the media file is created before any write, and exportFile
 * resolves file names inside it the same way. The first IOException shows a message and stops the
 * run, so later formats are skipped; a full run replaces the form with a completion label.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.apache.commons.io.FilenameUtils;
import org.daltanix.main.DaltaNix;

import app.fonts.AppFonts;
import app.resources.IconResources;
import app.subtitle.FileUtil;
import app.subtitle.LrcExporter;
import common.ExportUtil;
import ffmpeg.FfmpegLocator;
import formats.MicroDvdWriter;
import formats.StlWriter;
import formats.TtextWriter;
import subtitle.io.SrtSubtitleIo;
import subtitle3.SubtitleExporter;
import dialog.DialogAutoCloser;
import webvtt.WebVttWriter;

/**
 * 导出多格式字幕的对话框。
 */
public final class SubtitleExportDialog extends JDialog {

 	/**
 	 * Package-private widget fields; exportSubtitles reads their state through the dialog passed
 	 * to it, and the listeners are given this instance.
 	 */
 	JComboBox frameRateBox;

 	JCheckBox srtCheck;
 	JCheckBox microDvdCheck;
 	JCheckBox encoreCheck;

 	JComboBox srtEncodingBox;
 	JCheckBox excelCheck;
 	JCheckBox plainTextCheck;
 	JCheckBox webVttCheck;

 	private JPanel buttonPanel;
 	private JLabel formatLabel;
 	private JLabel encodingLabel;
 	JCheckBox ttextCheck;
 	JComboBox txtEncodingBox;
 	JComboBox vttEncodingBox;
 	private JLabel noteLabel;
 	JCheckBox avidCheck;
 	private JLabel ttextLabel;
 	private JLabel spacerLabel;
 	JComboBox avidEncodingBox;
 	JComboBox encoreFormatBox;
 	JCheckBox lineNumberCheck;
 	JCheckBox stlCheck;
 	private JLabel stlLabel;
 	JCheckBox lrcCheck;
 	JCheckBox utfCheck;
 	private JLabel utfLabel;
 	private JLabel bomLabel;
 	JCheckBox dropFrameCheck;
 	JCheckBox mergeBlankCheck;
 	JCheckBox txtEffectsCheck;
 	JCheckBox srtEffectsCheck;


	/**
	 * Create the dialog.
	 */
	public SubtitleExportDialog() {
		
		setIconImage(IconResources.appIconImage);
		setMinimumSize(new Dimension(580, 580));
		setBounds(0, 0, 580, 610);
		setTitle("导出字幕文件");
		// Closing only hides the dialog, so the same instance and its selections survive between
		// showings.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		// Modal, so a caller's setVisible(true) blocks until the dialog is hidden.
		setModal(true);
				
		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "字幕格式选择", TitledBorder.CENTER, TitledBorder.TOP, null, new Color(187, 187, 187)));

		buttonPanel = new JPanel();
		FlowLayout flowLayout = (FlowLayout) buttonPanel.getLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		
		JPanel frameRatePanel = new JPanel();
		FlowLayout fl_panel = (FlowLayout) frameRatePanel.getLayout();
		fl_panel.setAlignment(FlowLayout.LEFT);
		
		frameRatePanel.add(new JLabel("帧速率（FPS）:"));
		this.frameRateBox = new JComboBox();
		this.frameRateBox.setFocusable(false);
		// setSelectedIndex(3) needs at least four items in this model. The selected item's
		// toString is parsed with Float.parseFloat in exportSubtitles, so every item must read as
		// a number.
		this.frameRateBox.setModel(new subtitle2.ValueComboModel());
		this.frameRateBox.setSelectedIndex(3);
		this.frameRateBox.addItemListener(new FrameRateListener(this));
 
		frameRatePanel.add(this.frameRateBox);
		
		// Starts ticked and disabled; whatever state it has at export time goes unchanged to
		// SubtitleExporter.buildSubtitleText for the Avid format.
		this.dropFrameCheck = new JCheckBox("非丢帧");
		dropFrameCheck.setFocusable(false);
		dropFrameCheck.setSelected(true);
		dropFrameCheck.setEnabled(false);
		frameRatePanel.add(this.dropFrameCheck);
		
		// Icon glyph drawn with the fontAwesome14 font; it exists only to carry the help tooltip
		// set below.
		JLabel label_1 = new JLabel(" \uf059");
		frameRatePanel.add(label_1);
		label_1.setHorizontalAlignment(SwingConstants.CENTER);
		label_1.setFont(AppFonts.fontAwesome14);
		label_1.setToolTipText("<html>勾选你需要的格式，可以一次性导出<br><br>下方带*号格式需指定帧速率<br>只有29.97和59.94可选择丢帧<br><br><b>导出到Premiere、FCP7、Edius、Vegas、AE不在这里!!<br>请使用文件“菜单”-“导出非编数据交换格式”-“FCP XML + 位图序列”<br><br>导出到FCPX不在这里!!<br>请使用文件“菜单”-“导出非编数据交换格式”-“Final Cut Pro X - FCPXML”</b></html>");
		
		// btnMerge is the cancel button; CancelButtonListener receives this dialog.
		JButton btnMerge = new JButton("取消");
		btnMerge.setPreferredSize(new Dimension(80, 29));
		btnMerge.setFocusable(false);
		buttonPanel.add(btnMerge);
		btnMerge.addActionListener(new CancelButtonListener(this));
		
		JButton btnPreviewAndmm = new JButton("导出");
		btnPreviewAndmm.setFocusable(false);
		buttonPanel.add(btnPreviewAndmm);
		btnPreviewAndmm.setPreferredSize(new Dimension(150, 29));
		// Registered as a MouseListener rather than an ActionListener, so only mouse events reach
		// it; the button is non-focusable, so keyboard activation does not apply either.
		btnPreviewAndmm.addMouseListener(
				new ExportButtonListener(this));

		getContentPane().setLayout(new BorderLayout(0, 0));
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// Column 0 is the left spacer, column 1 holds the format check boxes, column 2 holds
		// encodings or options, and column 3 takes all extra width because it is the only column
		// with weight 1.0. The trailing Double.MIN_VALUE entries follow the usual GridBagLayout
		// array layout.
		gbl_contentPanel.columnWidths = new int[]{0, 175, 160, 140, 0};
		// Row 0 gives a 10-pixel top gap, row 2 has a 20-pixel minimum, rows 3–12 are sized by
		// their content, and row 13 stays empty as a gap above the note in row 14.
		gbl_contentPanel.rowHeights = new int[]{10, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		gbl_contentPanel.columnWeights = new double[]{0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		
		this.spacerLabel = new JLabel("    ");
		GridBagConstraints gbc = new GridBagConstraints();
		// Spans rows 0–12 of column 0, so its fixed width acts as a left margin for every format
		// row.
		gbc.gridheight = 13;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 0;
		gbc.gridy = 0;
		contentPanel.add(spacerLabel, gbc);
		
		formatLabel = new JLabel("字幕格式");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 1;
		contentPanel.add(formatLabel, gbc);
				
		this.encodingLabel = new JLabel("\u683C\u5F0F\u9009\u9879/\u6587\u4EF6\u7F16\u7801");
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// Spans columns 2 and 3, so the heading sits over both the encoding combos and the extra
		// option check boxes.
		gbc.gridwidth = 2;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 2;
		gbc.gridy = 1;
		contentPanel.add(encodingLabel, gbc);

 		this.srtCheck = new JCheckBox("SRT");
		srtCheck.setPreferredSize(new Dimension(100, 25));
		srtCheck.setMinimumSize(new Dimension(100, 25));
 		srtCheck.setFocusable(false);
 		srtCheck.setSelected(true);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 2;
		contentPanel.add(srtCheck, gbc);
		
 		this.srtEncodingBox = new JComboBox();
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 2;
		gbc.gridy = 2;
		contentPanel.add(srtEncodingBox, gbc);
 		srtEncodingBox.setFocusable(false);
 		// These labels are passed verbatim to SrtSubtitleIo.exportSubtitle, including "UTF-8
 		// (BOM)", which is not a Java charset name. Index 4 selects "UTF-8 (BOM)".
 		srtEncodingBox.setModel(new DefaultComboBoxModel(new String[] {"GBK", "GB18030", "BIG5", "UTF-8", "UTF-8 (BOM)", "UTF-16"}));
 		srtEncodingBox.setSelectedIndex(4);
		
		// Built by FfmpegLocator.createCheckBox rather than new JCheckBox; its state becomes the
		// argument of SrtSubtitleIo.buildExportText.
		this.srtEffectsCheck = FfmpegLocator.createCheckBox("保留特效代码");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 3;
		gbc.gridy = 2;
		contentPanel.add(srtEffectsCheck, gbc);

		// The trailing asterisk marks a format that uses the chosen frame rate; Micro DVD receives
		// fps in exportSubtitles.
		this.microDvdCheck = new JCheckBox("Micro DVD *");
		microDvdCheck.setPreferredSize(new Dimension(100, 25));
		microDvdCheck.setMinimumSize(new Dimension(100, 25));
		microDvdCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 3;
		contentPanel.add(microDvdCheck, gbc);
				
		this.stlCheck = new JCheckBox("Spruce STL");
		stlCheck.setPreferredSize(new Dimension(100, 25));
		stlCheck.setMinimumSize(new Dimension(100, 25));
		stlCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 4;
		contentPanel.add(stlCheck, gbc);
		
		this.stlLabel = new JLabel("\u56FA\u5B9A\u4F7F\u752830fps\u65F6\u95F4\u7801");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 2;
		gbc.gridy = 4;
		contentPanel.add(stlLabel, gbc);
		
		this.utfCheck = new JCheckBox("会声会影(*.UTF)");
		utfCheck.setPreferredSize(new Dimension(100, 25));
		utfCheck.setMinimumSize(new Dimension(100, 25));
		utfCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 5;
		contentPanel.add(utfCheck, gbc);
		
		this.utfLabel = new JLabel("\u9002\u7528\u4E8E\u4F1A\u58F0\u4F1A\u5F71\u7684\u5B57\u5E55\u683C\u5F0F\uFF0C\u6587\u4EF6\u6269\u5C55\u540D\u4E3A*.utf");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 2;
		gbc.gridy = 5;
		contentPanel.add(utfLabel, gbc);

		// Avid also uses the frame rate, together with the dropFrameCheck state.
		this.avidCheck = new JCheckBox("Avid DS Caption *");
		avidCheck.setPreferredSize(new Dimension(100, 25));
		avidCheck.setMinimumSize(new Dimension(100, 25));
		avidCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 6;
		contentPanel.add(avidCheck, gbc);
		
		this.avidEncodingBox = new JComboBox();
		avidEncodingBox.setModel(new DefaultComboBoxModel(new String[] {"UTF-8", "UTF-16LE"}));
		// Index 1 selects "UTF-16LE"; the label is passed unchanged to
		// SubtitleExporter.writeSubtitleFile.
		avidEncodingBox.setSelectedIndex(1);
		avidEncodingBox.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 2;
		gbc.gridy = 6;
		contentPanel.add(avidEncodingBox, gbc);
		
		this.bomLabel = new JLabel("\u6B64\u6587\u4EF6\u683C\u5F0F\u5747\u5E26\u6709BOM");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 3;
		gbc.gridy = 6;
		contentPanel.add(bomLabel, gbc);

		this.encoreCheck = new JCheckBox("Encore");
		encoreCheck.setPreferredSize(new Dimension(100, 25));
		encoreCheck.setMinimumSize(new Dimension(100, 25));
		encoreCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 7;
		contentPanel.add(encoreCheck, gbc);
		
		this.encoreFormatBox = new JComboBox();
		encoreFormatBox.setModel(new DefaultComboBoxModel(new String[] {"NTSC", "PAL"}));
		// Index 1 selects "PAL". exportSubtitles tests the item with equals("PAL"), so any other
		// item, including a renamed PAL entry, is treated as NTSC.
		encoreFormatBox.setSelectedIndex(1);
		encoreFormatBox.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 2;
		gbc.gridy = 7;
		contentPanel.add(encoreFormatBox, gbc);
		
		this.lineNumberCheck = FfmpegLocator.createCheckBox("带行编号");
		lineNumberCheck.setFocusable(false);
		lineNumberCheck.setSelected(true);
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 3;
		gbc.gridy = 7;
		contentPanel.add(lineNumberCheck, gbc);

		this.webVttCheck = new JCheckBox("WebVTT");
		webVttCheck.setPreferredSize(new Dimension(100, 25));
		webVttCheck.setMinimumSize(new Dimension(100, 25));
		webVttCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 8;
		contentPanel.add(webVttCheck, gbc);
		
		this.vttEncodingBox = new JComboBox();
		vttEncodingBox.setModel(new DefaultComboBoxModel(new String[] {"GBK", "GB18030", "BIG5", "UTF-8", "UTF-16"}));
		// Index 3 selects "UTF-8" in this five-item list; the string is used as the charset for
		// the .vtt write.
		vttEncodingBox.setSelectedIndex(3);
		vttEncodingBox.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 2;
		gbc.gridy = 8;
		contentPanel.add(vttEncodingBox, gbc);
		
		this.ttextCheck = new JCheckBox("TTEXT");
		ttextCheck.setPreferredSize(new Dimension(100, 25));
		ttextCheck.setMinimumSize(new Dimension(100, 25));
		ttextCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 9;
		contentPanel.add(ttextCheck, gbc);

		this.ttextLabel = new JLabel("MPEG-4 Part 17/3GPP Timed Text");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.gridx = 2;
		gbc.gridy = 9;
		contentPanel.add(ttextLabel, gbc);

		this.lrcCheck = new JCheckBox("LRC");
		lrcCheck.setPreferredSize(new Dimension(100, 25));
		lrcCheck.setMinimumSize(new Dimension(100, 25));
		lrcCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 10;
		contentPanel.add(lrcCheck, gbc);
		
		// Applies only to LRC; its state is passed to LrcExporter.buildLrc.
		this.mergeBlankCheck = FfmpegLocator.createCheckBox("合并空白");
		mergeBlankCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 2;
		gbc.gridy = 10;
		contentPanel.add(mergeBlankCheck, gbc);
		
		this.excelCheck = new JCheckBox("Excel");
		excelCheck.setPreferredSize(new Dimension(100, 25));
		excelCheck.setMinimumSize(new Dimension(100, 25));
		excelCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.gridx = 1;
		gbc.gridy = 11;
		contentPanel.add(excelCheck, gbc);
		
		this.plainTextCheck = new JCheckBox("\u7EAF\u6587\u672C");
		plainTextCheck.setPreferredSize(new Dimension(100, 25));
		plainTextCheck.setMinimumSize(new Dimension(100, 25));
		plainTextCheck.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.gridx = 1;
		gbc.gridy = 12;
		contentPanel.add(plainTextCheck, gbc);
		
		this.txtEncodingBox = new JComboBox();
		txtEncodingBox.setModel(new DefaultComboBoxModel(new String[] {"GBK", "GB18030", "BIG5", "UTF-8", "UTF-16"}));
		// Index 3 selects "UTF-8"; the chosen name is used as the charset for the BOM-writing
		// plain-text export.
		txtEncodingBox.setSelectedIndex(3);
		txtEncodingBox.setFocusable(false);
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 5);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 2;
		gbc.gridy = 12;
		contentPanel.add(txtEncodingBox, gbc);
		
		this.txtEffectsCheck = FfmpegLocator.createCheckBox("保留特效代码");
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 0, 5, 0);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 3;
		gbc.gridy = 12;
		contentPanel.add(txtEffectsCheck, gbc);
		
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		
		// Placed in row 14 across columns 1–3, leaving row 13 empty as spacing below the last
		// format row.
		this.noteLabel = new JLabel("*文件会保存到\u201C视频文件名_Subtitle_Export\u201D文件夹中");
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 3;
		gbc.gridx = 1;
		gbc.gridy = 14;
		contentPanel.add(noteLabel, gbc);
		getContentPane().add(frameRatePanel, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		// Runs after the bounds are set, so centering uses the final 580×610 size.
		FileUtil.centerOnScreen(this);

	}

	/**
	 * 导出所有勾选的格式，完成后在对话框中显示提示。
	 */
	static void exportSubtitles(SubtitleExportDialog dialog) {
		// An empty mediaPath has no parent, so the folder resolves against the working directory.
		File videoFile = new File(DaltaNix.getInstance().mediaPath);
		// FilenameUtils.getBaseName drops the directory and the last extension, so "/v/a.b.mkv"
		// gives "a.b" and the folder "/v/a.b_Subtitle_Export".
		String baseName = FilenameUtils.getBaseName(DaltaNix.getInstance().mediaPath);
		File exportDir = new File(videoFile.getParent(), baseName + "_Subtitle_Export");
		// The result of mkdirs is ignored; an existing folder is fine, and a folder that cannot be
		// created only shows up when a later write throws IOException.
		exportDir.mkdirs();
		// Parsed once before any format runs, so a non-numeric or missing selection fails here
		// before anything is written; only Micro DVD and Avid use the value.
		float fps = Float.parseFloat(dialog.frameRateBox.getSelectedItem().toString());

		if (dialog.srtCheck.isSelected()) {
			// The build step must run before exportSubtitle, which writes the text this call
			// prepares. Unlike most branches, SRT and UTF write without checking for an empty
			// mediaPath.
			SrtSubtitleIo.buildExportText(dialog.srtEffectsCheck.isSelected());
			try {
				SrtSubtitleIo.exportSubtitle("srt", (String) dialog.srtEncodingBox.getSelectedItem());
			} catch (IOException e) {
				JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
				return;
			}
		}
		if (dialog.utfCheck.isSelected()) {
			// Rebuilds the same SrtSubtitleIo text with effects off, replacing what the SRT branch
			// built. That is safe only because the SRT file is already written by this point.
			SrtSubtitleIo.buildExportText(false);
			// This passes the combo label "UTF-8 (BOM)" rather than a Java charset name, so
			// exportSubtitle takes the same labels as srtEncodingBox.
			try {
				SrtSubtitleIo.exportSubtitle("utf", "UTF-8 (BOM)");
			} catch (IOException e) {
				JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
				return;
			}
		}
		if (dialog.microDvdCheck.isSelected()) {
			MicroDvdWriter.build(fps);
			// With an empty mediaPath the buffer is still built, but no file is written, and the
			// run can still end with the completion label.
			if (!DaltaNix.getInstance().mediaPath.equals("")) {
				try {
					// Converts each bare "\n" to CRLF, so "a\nb" becomes "a\r\nb". The buffer must
					// use bare newlines, because an existing "\r\n" would become "\r\r\n". The
					// file is written as UTF-8 through FileUtil.writeText, not the BOM variant.
					FileUtil.writeText(exportFile(".sub"), MicroDvdWriter.output.toString().replace("\n", "\r\n"), "UTF-8");
				} catch (IOException e) {
					JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
					return;
				}
			}
		}
		if (dialog.stlCheck.isSelected()) {
			StlWriter.build();
			if (!DaltaNix.getInstance().mediaPath.equals("")) {
				try {
					FileUtil.writeText(exportFile(".stl"), StlWriter.output.toString().replace("\n", "\r\n"), "UTF-8");
				} catch (IOException e) {
					JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
					return;
				}
			}
		}
		if (dialog.avidCheck.isSelected()) {
			// fps and the drop-frame flag feed the timecode build; writeSubtitleFile then writes
			// with the encoding label chosen in avidEncodingBox.
			SubtitleExporter.buildSubtitleText(fps, dialog.dropFrameCheck.isSelected());
			try {
				SubtitleExporter.writeSubtitleFile((String) dialog.avidEncodingBox.getSelectedItem());
			} catch (IOException e) {
				JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
				return;
			}
		}
		if (dialog.encoreCheck.isSelected()) {
			// The second argument is true only when the selected item equals "PAL"; the
			// lineNumberCheck state controls row numbering.
			ExportUtil.buildEncore(dialog.lineNumberCheck.isSelected(), dialog.encoreFormatBox.getSelectedItem().equals("PAL"));
			if (!DaltaNix.getInstance().mediaPath.equals("")) {
				try {
					// Encore output is written with a BOM, unlike the .sub and .stl files.
					FileUtil.writeTextWithBom(exportFile(".encore.txt"), ExportUtil.encoreText.toString().replace("\n", "\r\n"), "UTF-8");
				} catch (IOException e) {
					JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
					return;
				}
			}
		}
		if (dialog.ttextCheck.isSelected()) {
			// TTEXT takes no options; build must run before write, which writes what build
			// prepared.
			TtextWriter.build();
			try {
				TtextWriter.write();
			} catch (IOException e) {
				JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
				return;
			}
		}
		if (dialog.plainTextCheck.isSelected()) {
			ExportUtil.buildPlainText(dialog.txtEffectsCheck.isSelected());
			String encoding = (String) dialog.txtEncodingBox.getSelectedItem();
			if (!DaltaNix.getInstance().mediaPath.equals("")) {
				try {
					// The suffix "[TXT].txt" is appended directly to the base name, so
					// "/v/clip.mp4" yields "/v/clip_Subtitle_Export/clip[TXT].txt". The encoding
					// comes from txtEncodingBox and the file gets a BOM.
					FileUtil.writeTextWithBom(exportFile("[TXT].txt"), ExportUtil.plainText.toString().replace("\n", "\r\n"), encoding);
				} catch (IOException e) {
					JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
					return;
				}
			}
		}
		if (dialog.webVttCheck.isSelected()) {
			WebVttWriter.build();
			String encoding = (String) dialog.vttEncodingBox.getSelectedItem();
			if (!DaltaNix.getInstance().mediaPath.equals("")) {
				try {
					// WebVTT goes through writeText, the non-BOM variant, with the encoding chosen
					// in vttEncodingBox.
					FileUtil.writeText(exportFile(".vtt"), WebVttWriter.output.toString().replace("\n", "\r\n"), encoding);
				} catch (IOException e) {
					JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
					return;
				}
			}
		}
		if (dialog.lrcCheck.isSelected()) {
			LrcExporter.buildLrc(dialog.mergeBlankCheck.isSelected());
			if (!DaltaNix.getInstance().mediaPath.equals("")) {
				try {
					// LRC is the only buffer written without CRLF conversion, so its line endings
					// stay as LrcExporter produced them.
					FileUtil.writeTextWithBom(exportFile(".lrc"), LrcExporter.lrcText.toString(), "UTF-8");
				} catch (IOException e) {
					JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
					return;
				}
			}
		}
		if (dialog.excelCheck.isSelected()) {
			try {
				// Excel export takes no options from this dialog, and it runs last of all the
				// formats.
				ExportUtil.exportExcel();
			} catch (IOException e) {
				JOptionPane.showMessageDialog(dialog, "字幕文件写入失败！\n" + e.getMessage());
				return;
			}
		}

		// Removing the form is permanent for this instance; because closing only hides the dialog,
		// showing it again would show the completion label, not the checkboxes.
		dialog.getContentPane().removeAll();
		JLabel doneLabel = new JLabel("导出完成");
		doneLabel.setFont(AppFonts.font32);
		doneLabel.setForeground(ThemeColors.white240);
		doneLabel.setHorizontalAlignment(SwingConstants.CENTER);
		dialog.setBackground(ThemeColors.gray50);
		dialog.getContentPane().setBackground(ThemeColors.gray50);
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(doneLabel, BorderLayout.CENTER);
		// pack resizes the dialog around the single completion label before DialogAutoCloser is
		// started.
		dialog.pack();
		new DialogAutoCloser(dialog).start();
	}

	/**
	 * 返回“视频文件名_Subtitle_Export”文件夹中以视频文件名加后缀命名的文件。
	 */
	private static File exportFile(String suffix) {
		// Repeats the folder calculation from exportSubtitles, so both places must stay in step.
		// For "D:\movies\a.b.mkv" and ".sub" it returns "D:\movies\a.b_Subtitle_Export\a.b.sub".
		File videoFile = new File(DaltaNix.getInstance().mediaPath);
		String baseName = FilenameUtils.getBaseName(DaltaNix.getInstance().mediaPath);
		File exportDir = new File(videoFile.getParent(), baseName + "_Subtitle_Export");
		return new File(exportDir, baseName + suffix);
	}
}
