/*
 * Form that shows one AssStyle and writes edits back into that same object as they happen.
 * setStyle must be called before any control changes, because applyToStyle and setColour both
 * dereference style. setStyle raises loading while it fills the controls, so the events fired by
 * its own setValue calls do not write half-loaded values back. Control events go through one
 * StyleControlListener to applyToStyle, which copies every control into the style. The colour
 * buttons go through StyleColourListener to setColour instead. Rows sit in a two-column GridBag,
 * in the order addRow is called.
 */
package subtitle.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import app.fonts.AppFonts;
import ffmpeg.FfmpegLocator;
import render.SubtitleRenderer2;
import subtitle.style.AssStyle;

/**
 * ASS样式编辑面板：every control writes straight into the style through its setters, so the style's
 * listeners (e.g. a preview) follow each change.
 */
public final class StylePanel2 extends JPanel {
	/**
	 * Labels for ASS alignments 1 to 9. A label's index is the alignment minus one, and setStyle
	 * and applyToStyle convert between the two.
	 */
	static final String[] alignments = { "1 左下", "2 底部居中", "3 右下", "4 左侧居中", "5 画面正中", "6 右侧居中", "7 左上",
			"8 顶部居中", "9 右上" };
	/**
	 * setStyle and applyToStyle map index 0 to border style 1 and index 1 to border style 3.
	 */
	static final String[] borderStyles = { "边框+阴影", "不透明背景框" };

	/**
	 * Held by reference rather than copied, so anyone else holding this object sees every edit.
	 */
	AssStyle style;
	/**
	 * True while setStyle fills the controls, so their listeners do not write back.
	 */
	boolean loading = false;
	JComboBox fontCombo;
	JSpinner sizeSpinner;
	JCheckBox boldBox;
	JCheckBox italicBox;
	JCheckBox underlineBox;
	JCheckBox strikeOutBox;
	JButton primaryButton;
	JButton outlineColourButton;
	JButton backButton;
	JComboBox borderStyleCombo;
	JSpinner outlineSpinner;
	JSpinner shadowSpinner;
	JSpinner scaleXSpinner;
	JSpinner scaleYSpinner;
	JSpinner spacingSpinner;
	JComboBox alignmentCombo;
	JSpinner marginLeftSpinner;
	JSpinner marginRightSpinner;
	JSpinner marginVerticalSpinner;
	/**
	 * Next free GridBag row. addRow uses it and then advances it.
	 */
	private int row = 0;

	public StylePanel2() {
		setBorder(new EmptyBorder(5, 5, 5, 5));
		setLayout(new GridBagLayout());
		StyleControlListener listener = new StyleControlListener(this);

		// Lists the known font family names; the edit field also accepts other names.
		fontCombo = new JComboBox(new DefaultComboBoxModel(AppFonts.fontFamilyNames));
		// 可输入未安装的字体名称
		fontCombo.setEditable(true);
		// An editable combo fires an action both on a list pick and on Enter in its editor, and
		// each one leads to applyToStyle.
		fontCombo.addActionListener(listener);
		addRow("字体：", fontCombo);
		// Integer model, so applyToStyle can cast its value to Integer. The 48 is only the value
		// shown before setStyle runs.
		sizeSpinner = new JSpinner(new SpinnerNumberModel(48, 1, 1000, 1));
		sizeSpinner.addChangeListener(listener);
		addRow("字号：", sizeSpinner);

		JPanel fontStylePanel = new JPanel();
		boldBox = new JCheckBox("粗体");
		italicBox = new JCheckBox("斜体");
		underlineBox = new JCheckBox("下划线");
		strikeOutBox = new JCheckBox("删除线");
		for (JCheckBox box : new JCheckBox[] { boldBox, italicBox, underlineBox, strikeOutBox }) {
			// Not focusable, so clicking a box leaves keyboard focus where it was.
			box.setFocusable(false);
			box.addItemListener(listener);
			fontStylePanel.add(box);
		}
		addRow("字形：", fontStylePanel);

		// The two-space text gives the button some width. Its background shows the colour, set by
		// setStyle and setColour.
		primaryButton = new JButton("  ");
		// Slot 0 is the text colour; outline uses 1 and shadow uses 2, matching the branches in
		// setColour.
		primaryButton.addActionListener(new StyleColourListener(this, 0));
		addRow("文字颜色：", primaryButton);
		outlineColourButton = new JButton("  ");
		outlineColourButton.addActionListener(new StyleColourListener(this, 1));
		addRow("边框颜色：", outlineColourButton);
		backButton = new JButton("  ");
		backButton.addActionListener(new StyleColourListener(this, 2));
		addRow("阴影颜色：", backButton);

		borderStyleCombo = new JComboBox(new DefaultComboBoxModel(borderStyles));
		borderStyleCombo.addItemListener(listener);
		addRow("边框样式：", borderStyleCombo);
		// Double models are used for outline, shadow, both scales and spacing. setStyle casts the
		// style's values to double, and applyToStyle reads them back through Number.
		outlineSpinner = new JSpinner(new SpinnerNumberModel(2.0, 0.0, 100.0, 0.5));
		outlineSpinner.addChangeListener(listener);
		addRow("边框宽度：", outlineSpinner);
		shadowSpinner = new JSpinner(new SpinnerNumberModel(2.0, 0.0, 100.0, 0.5));
		shadowSpinner.addChangeListener(listener);
		addRow("阴影距离：", shadowSpinner);
		scaleXSpinner = new JSpinner(new SpinnerNumberModel(100.0, 1.0, 1000.0, 1.0));
		scaleXSpinner.addChangeListener(listener);
		addRow("横向缩放%：", scaleXSpinner);
		scaleYSpinner = new JSpinner(new SpinnerNumberModel(100.0, 1.0, 1000.0, 1.0));
		scaleYSpinner.addChangeListener(listener);
		addRow("纵向缩放%：", scaleYSpinner);
		spacingSpinner = new JSpinner(new SpinnerNumberModel(0.0, -100.0, 100.0, 0.5));
		spacingSpinner.addChangeListener(listener);
		addRow("字间距：", spacingSpinner);

		alignmentCombo = new JComboBox(new DefaultComboBoxModel(alignments));
		alignmentCombo.addItemListener(listener);
		addRow("对齐方式：", alignmentCombo);
		// Integer margin models from 0 to 10000, read back with Integer casts in applyToStyle.
		marginLeftSpinner = new JSpinner(new SpinnerNumberModel(10, 0, 10000, 1));
		marginLeftSpinner.addChangeListener(listener);
		addRow("左边距：", marginLeftSpinner);
		marginRightSpinner = new JSpinner(new SpinnerNumberModel(10, 0, 10000, 1));
		marginRightSpinner.addChangeListener(listener);
		addRow("右边距：", marginRightSpinner);
		marginVerticalSpinner = new JSpinner(new SpinnerNumberModel(10, 0, 10000, 1));
		marginVerticalSpinner.addChangeListener(listener);
		addRow("垂直边距：", marginVerticalSpinner);
	}

	/**
	 * Puts the label right-aligned in column 0 and the control in column 1 of the current row. The
	 * control takes all extra width (weightx 1) and stretches horizontally unless it is a JPanel,
	 * so the check-box group keeps its natural size.
	 */
	private void addRow(String label, Component control) {
		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.anchor = GridBagConstraints.EAST;
		labelConstraints.insets = new Insets(0, 0, 5, 5);
		labelConstraints.gridx = 0;
		labelConstraints.gridy = row;
		add(new JLabel(label), labelConstraints);
		GridBagConstraints controlConstraints = new GridBagConstraints();
		controlConstraints.anchor = GridBagConstraints.WEST;
		controlConstraints.fill = control instanceof JPanel ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
		controlConstraints.weightx = 1.0;
		controlConstraints.insets = new Insets(0, 0, 5, 0);
		controlConstraints.gridx = 1;
		controlConstraints.gridy = row;
		add(control, controlConstraints);
		row++;
	}

	/**
	 * Shows the given style in the controls; later edits go into this style.
	 */
	public final void setStyle(AssStyle style) {
		this.style = style;
		// Without this flag, each setValue below would fire applyToStyle and write the
		// not-yet-loaded control values over the style's remaining fields.
		loading = true;
		// A name missing from the list still shows, because an editable combo accepts any selected
		// item.
		fontCombo.setSelectedItem(style.getFontName());
		sizeSpinner.setValue(style.getFontSize());
		boldBox.setSelected(style.isBold());
		italicBox.setSelected(style.isItalic());
		underlineBox.setSelected(style.isUnderline());
		strikeOutBox.setSelected(style.isStrikeOut());
		// Button colours are parsed from the style's ASS colour strings. setColour later reads the
		// alpha from the same parse.
		primaryButton.setBackground(SubtitleRenderer2.parseColour(style.getPrimaryColour()));
		outlineColourButton.setBackground(SubtitleRenderer2.parseColour(style.getOutlineColour()));
		backButton.setBackground(SubtitleRenderer2.parseColour(style.getBackColour()));
		// Border style 3 selects index 1. Any other value, not only 1, shows index 0, and
		// applyToStyle would then write 1 back.
		borderStyleCombo.setSelectedIndex(style.getBorderStyle() == 3 ? 1 : 0);
		outlineSpinner.setValue((double) style.getOutline());
		shadowSpinner.setValue((double) style.getShadow());
		scaleXSpinner.setValue((double) style.getScaleX());
		scaleYSpinner.setValue((double) style.getScaleY());
		spacingSpinner.setValue((double) style.getSpacing());
		// Clamped to 0..8: alignment 2 gives index 1, while 0 and 12 give 0 and 8.
		alignmentCombo.setSelectedIndex(Math.max(0, Math.min(8, style.getAlignment() - 1)));
		marginLeftSpinner.setValue(style.getMarginLeft());
		marginRightSpinner.setValue(style.getMarginRight());
		marginVerticalSpinner.setValue(style.getMarginVertical());
		loading = false;
	}

	/**
	 * Writes every control into the style.
	 */
	final void applyToStyle() {
		// Events fired by setStyle's own updates stop here.
		if (loading) {
			return;
		}
		// The font name is written only when the text differs from the stored name. A null
		// selection is skipped, which leaves the name as it was.
		if (fontCombo.getSelectedItem() != null && !fontCombo.getSelectedItem().toString().equals(style.getFontName())) {
			style.setFontName(fontCombo.getSelectedItem().toString());
		}
		// From here on, the other fields are written on every event, even the ones the user did
		// not touch.
		style.setFontSize((Integer) sizeSpinner.getValue());
		style.setBold(boldBox.isSelected());
		style.setItalic(italicBox.isSelected());
		style.setUnderline(underlineBox.isSelected());
		style.setStrikeOut(strikeOutBox.isSelected());
		// Index 1 writes 3 and index 0 writes 1, which reverses the mapping in setStyle.
		style.setBorderStyle(borderStyleCombo.getSelectedIndex() == 1 ? 3 : 1);
		style.setOutline(((Number) outlineSpinner.getValue()).floatValue());
		style.setShadow(((Number) shadowSpinner.getValue()).floatValue());
		// Unlike outline and shadow, the setters for scale and spacing run only when the float
		// differs from the stored value. For example, a spinner at 100.0 against a stored 100.0
		// skips setScaleX.
		if (((Number) scaleXSpinner.getValue()).floatValue() != style.getScaleX()) {
			style.setScaleX(((Number) scaleXSpinner.getValue()).floatValue());
		}
		if (((Number) scaleYSpinner.getValue()).floatValue() != style.getScaleY()) {
			style.setScaleY(((Number) scaleYSpinner.getValue()).floatValue());
		}
		if (((Number) spacingSpinner.getValue()).floatValue() != style.getSpacing()) {
			style.setSpacing(((Number) spacingSpinner.getValue()).floatValue());
		}
		// Turns index 0..8 back into alignment 1..9.
		style.setAlignment(alignmentCombo.getSelectedIndex() + 1);
		style.setMarginLeft((Integer) marginLeftSpinner.getValue());
		style.setMarginRight((Integer) marginRightSpinner.getValue());
		style.setMarginVertical((Integer) marginVerticalSpinner.getValue());
	}

	/**
	 * Sets one of the three colours (0 text, 1 outline, 2 shadow), keeping the style's alpha.
	 */
	final void setColour(int which, Color colour) {
		// Slot 0 reads the primary colour, 1 the outline colour, and any other value the back
		// colour. The alpha source therefore follows the same choice as the write below.
		String old = which == 0 ? style.getPrimaryColour() : which == 1 ? style.getOutlineColour() : style.getBackColour();
		// Combines the chosen RGB with the old colour's alpha. For example, an old alpha of 128
		// and a picked opaque red give red at alpha 128, which toAssColor then encodes.
		String ass = FfmpegLocator.toAssColor(new Color(colour.getRed(), colour.getGreen(), colour.getBlue(), SubtitleRenderer2.parseColour(old).getAlpha()), true);
		if (which == 0) {
			style.setPrimaryColour(ass);
			// The button shows the picked colour as chosen, without the alpha that was kept.
			primaryButton.setBackground(colour);
		} else if (which == 1) {
			style.setOutlineColour(ass);
			outlineColourButton.setBackground(colour);
		} else {
			style.setBackColour(ass);
			backButton.setBackground(colour);
		}
	}
}
