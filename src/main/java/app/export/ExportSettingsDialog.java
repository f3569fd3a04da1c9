/*
 * Builds a modal settings form and seeds every control from the ExportSettings singleton when the
 * dialog is constructed. The behaviour lives in separate listener classes. Each one holds a
 * reference to this dialog and reads or writes its package-private fields directly. The spinner
 * and frame-rate listeners write ExportSettings as the user edits, and the preset listener drives
 * the two spinners. TemplateMouseAdapter fills selectedFile, templateText and fileLabel, and
 * CancelListener sets resultCode and hides the window. Because the dialog is modal, a caller's
 * setVisible(true) blocks until something hides the dialog; after that, getResultCode and
 * getTemplateText report the outcome.
 */
package app.export;

import app.fonts.AppFonts;
import app.resources.IconResources;
import app.subtitle.FileUtil;
import subtitle.ui.ThemeColors;
import subtitle2.ValueComboModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Modal dialog collecting the sequence name, output path, frame size, frame rate and template
 * file. Size and rate changes are written into ExportSettings straight away by listeners.
 */
public final class ExportSettingsDialog extends JDialog {

    /**
     * Outer panel with a BorderLayout: the template picker sits on the north, the settings grid in
     * the centre and the output path row on the south.
     */
    private final JPanel contentPanel = new JPanel();
    /**
     * These controls are package-private so the listener classes in this package can reach them
     * without accessors.
     */
    JTextField nameField;
    JTextField outputPathField;
    /**
     * The preset box and the two size spinners are kept in agreement in both directions:
     * PresetItemListener sets the spinners, and the width and height listeners reselect the
     * preset.
     */
    JComboBox presetBox;
    JSpinner widthSpinner;
    JSpinner heightSpinner;
    JComboBox frameRateBox;

    /**
     * Returns resultCode, which stays 0 after a cancel and after the window is closed from its
     * frame.
     */
    public final int getResultCode() {
        return resultCode;
    }

    /**
     * Starts at 0; CancelListener writes 0 again, and closing the window disposes the dialog
     * without touching this field.
     */
    int resultCode = 0;
    JLabel fileLabel;
    /**
     * Set by TemplateMouseAdapter to the picked file, and it keeps that file even when the
     * template check fails.
     */
    File selectedFile;
    /**
     * Empty until a template is picked. After a valid pick it holds the file's UTF-16LE text, and
     * after a rejected pick it is null, so callers of getTemplateText must handle all three
     * states.
     */
    String templateText = "";

    public final String getTemplateText() {
        return templateText;
    }

    public ExportSettingsDialog() {
        this.setIconImage(IconResources.appIconImage);

        setResizable(false);
        // setModal(true) and the default modality type both make setVisible(true) block the caller
        // until the dialog is hidden.
        setModal(true);

        setTitle("XML+PRTL序列 - 输出设置");
        setModalityType(DEFAULT_MODALITY_TYPE);
        // Closing through the window frame disposes the dialog and leaves resultCode as it was.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setBounds(100, 100, 457, 438);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout(0, 8));

        JPanel outputPathPanel = new JPanel();
        contentPanel.add(outputPathPanel, BorderLayout.SOUTH);
        outputPathPanel.setLayout(new BorderLayout(0, 0));

        JLabel label_2 = new JLabel("输出路径：");
        outputPathPanel.add(label_2, BorderLayout.WEST);

        outputPathField = new JTextField();
        // The default path is outputDir/outputFileName.xml from ExportSettings.
        File defaultPath = new File(ExportSettings.getInstance().getOutputDir(),
                ExportSettings.getInstance().getOutputFileName() + ".xml");
        outputPathField.setText(defaultPath.getAbsolutePath());
        outputPathPanel.add(outputPathField);
        JButton pathOpenBtn = new JButton("选择保存位置");
        // SavePathListener captures outputPathField in its constructor, so the field must be
        // assigned above before this listener is created.
        pathOpenBtn.addActionListener(new SavePathListener(this));

        outputPathPanel.add(pathOpenBtn, BorderLayout.EAST);

        JPanel panel = new JPanel();
        panel.setBorder(new TitledBorder(null, "XML输出设定", TitledBorder.CENTER, TitledBorder.TOP));
        contentPanel.add(panel, BorderLayout.CENTER);
        GridBagLayout gbl_panel = new GridBagLayout();
        // Column 0 holds the right-aligned labels. Only column 1 has weight, so any extra width
        // goes to the inputs, and every row keeps its preferred height.
        gbl_panel.columnWidths = new int[] { 79, 44 };
        gbl_panel.rowHeights = new int[6];
        gbl_panel.columnWeights = new double[] { 0.0, 1.0, };
        gbl_panel.rowWeights = new double[] { 0, 0, 0, 0, 0.0, Double.MIN_VALUE };
        panel.setLayout(gbl_panel);

        JLabel label = new JLabel("序列名称：");
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_label = new GridBagConstraints();
        gbc_label.anchor = GridBagConstraints.EAST;
        gbc_label.insets = new Insets(0, 0, 5, 5);
        gbc_label.gridx = 0;
        gbc_label.gridy = 0;
        panel.add(label, gbc_label);

        nameField = new JTextField();
        nameField.setToolTipText(
                "<html>在这里输入序列名称<br>该名称将在影视编辑软件中显示<br>推荐只用中英文、数字、下划线，尽量不用特殊符号</html>");
        nameField.setColumns(10);
        // Seeded from the stored base name; no listener is attached, so edits in this field are
        // not pushed into ExportSettings by this dialog.
        nameField.setText(ExportSettings.getInstance().getBaseName());
        GridBagConstraints gbc_baseNameField = new GridBagConstraints();
        gbc_baseNameField.insets = new Insets(0, 0, 5, 0);
        gbc_baseNameField.fill = GridBagConstraints.HORIZONTAL;
        gbc_baseNameField.gridx = 1;
        gbc_baseNameField.gridy = 0;
        panel.add(nameField, gbc_baseNameField);

        JLabel lblNewLabel = new JLabel("画面预设：");
        lblNewLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_label_1 = new GridBagConstraints();
        gbc_label_1.anchor = GridBagConstraints.EAST;
        gbc_label_1.insets = new Insets(0, 0, 5, 5);
        gbc_label_1.gridx = 0;
        gbc_label_1.gridy = 1;
        panel.add(lblNewLabel, gbc_label_1);

        presetBox = new JComboBox();
        presetBox.setFocusable(false);
        presetBox.setModel(new DefaultComboBoxModel(ExportSettings.resolutions));
        // Index 7 is selected before PresetItemListener is attached, because that listener
        // dereferences widthSpinner and heightSpinner, which are still null at this point.
        presetBox.setSelectedIndex(7);
        presetBox.addItemListener(new PresetItemListener(this));

        GridBagConstraints gbc_comboBox = new GridBagConstraints();
        gbc_comboBox.insets = new Insets(0, 0, 5, 0);
        gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_comboBox.gridx = 1;
        gbc_comboBox.gridy = 1;
        panel.add(presetBox, gbc_comboBox);

        JLabel label_1 = new JLabel("画面宽度：");
        label_1.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_label_2 = new GridBagConstraints();
        gbc_label_2.anchor = GridBagConstraints.EAST;
        gbc_label_2.insets = new Insets(0, 0, 5, 5);
        gbc_label_2.gridx = 0;
        gbc_label_2.gridy = 2;
        panel.add(label_1, gbc_label_2);

        // Width accepts 64 to 12800 in steps of 1; the 1280 is only the model's starting value and
        // is replaced by the stored width on the next line.
        widthSpinner = new JSpinner(new SpinnerNumberModel(Integer.valueOf(1280), Integer.valueOf(64),
                Integer.valueOf(12800), Integer.valueOf(1)));
        widthSpinner.setValue(ExportSettings.getInstance().getVideoWidth());
        // The listener is added after the stored value is set, so loading the initial width
        // neither writes ExportSettings nor changes the preset selection.
        widthSpinner.addChangeListener(new WidthChangeListener(this));
        widthSpinner.setFocusable(false);
        widthSpinner.setOpaque(false);
        GridBagConstraints gbc_widthSpinner = new GridBagConstraints();
        gbc_widthSpinner.fill = GridBagConstraints.HORIZONTAL;
        gbc_widthSpinner.insets = new Insets(0, 0, 5, 0);
        gbc_widthSpinner.gridx = 1;
        gbc_widthSpinner.gridy = 2;
        panel.add(widthSpinner, gbc_widthSpinner);

        JLabel label_3 = new JLabel("画面高度：");
        label_3.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_label_3 = new GridBagConstraints();
        gbc_label_3.anchor = GridBagConstraints.EAST;
        gbc_label_3.insets = new Insets(0, 0, 5, 5);
        gbc_label_3.gridx = 0;
        gbc_label_3.gridy = 3;
        panel.add(label_3, gbc_label_3);

        // Height accepts 48 to 12800. As with width, the stored height is set before the listener
        // is attached, so construction does not trigger it.
        heightSpinner = new JSpinner(new SpinnerNumberModel(Integer.valueOf(720), Integer.valueOf(48),
                Integer.valueOf(12800), Integer.valueOf(1)));
        heightSpinner.setValue(ExportSettings.getInstance().getVideoHeight());
        heightSpinner.addChangeListener(new HeightChangeListener(this));
        heightSpinner.setOpaque(false);
        heightSpinner.setFocusable(false);
        GridBagConstraints gbc_heightSpinner = new GridBagConstraints();
        gbc_heightSpinner.fill = GridBagConstraints.HORIZONTAL;
        gbc_heightSpinner.insets = new Insets(0, 0, 5, 0);
        gbc_heightSpinner.gridx = 1;
        gbc_heightSpinner.gridy = 3;
        panel.add(heightSpinner, gbc_heightSpinner);

        JLabel label_4 = new JLabel("帧速率：");
        label_4.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbc_label_4 = new GridBagConstraints();
        gbc_label_4.anchor = GridBagConstraints.EAST;
        gbc_label_4.insets = new Insets(0, 0, 0, 5);
        gbc_label_4.gridx = 0;
        gbc_label_4.gridy = 4;
        panel.add(label_4, gbc_label_4);

        frameRateBox = new JComboBox();
        // Here the listener is attached before the selection, so setSelectedItem fires it and
        // writes the rate back to ExportSettings. The items must be Float for that listener's
        // cast.
        frameRateBox.addItemListener(new FrameRateItemListener(this));
        frameRateBox.setFocusable(false);
        frameRateBox.setModel(new ValueComboModel());
        frameRateBox.setSelectedItem(ExportSettings.getInstance().getFrameRate());
        GridBagConstraints gbc_frameRateBox = new GridBagConstraints();
        gbc_frameRateBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_frameRateBox.gridx = 1;
        gbc_frameRateBox.gridy = 4;
        panel.add(frameRateBox, gbc_frameRateBox);

        JPanel panel_1 = new JPanel();
        // This bordered panel acts as the template picker: TemplateMouseAdapter handles a click
        // anywhere on it, and the hand cursor marks it as clickable.
        panel_1.setBorder(new LineBorder(ThemeColors.lavender, 2));
        panel_1.setBackground(new Color(38, 3, 51));
        panel_1.addMouseListener(new TemplateMouseAdapter(this));
        panel_1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        contentPanel.add(panel_1, BorderLayout.NORTH);
        panel_1.setLayout(new BorderLayout(0, 0));

        // A glyph drawn in AppFonts.fontAwesome32 and centred above the file label.
        JLabel label_5 = new JLabel("\uf15c");
        label_5.setVerticalAlignment(SwingConstants.BOTTOM);
        label_5.setPreferredSize(new Dimension(200, 55));
        label_5.setFont(AppFonts.fontAwesome32);
        label_5.setForeground(ThemeColors.lavender);
        label_5.setHorizontalAlignment(SwingConstants.CENTER);
        panel_1.add(label_5, BorderLayout.CENTER);

        // Shows this prompt until a template passes validation, then the chosen file's name; a
        // rejected or unreadable pick restores the prompt.
        fileLabel = new JLabel("选择Premiere PRTL字幕模板文件");

        fileLabel.setForeground(ThemeColors.lavender);
        fileLabel.setVerticalAlignment(SwingConstants.TOP);
        fileLabel.setPreferredSize(new Dimension(200, 45));

        fileLabel.setHorizontalAlignment(SwingConstants.CENTER);
        panel_1.add(fileLabel, BorderLayout.SOUTH);

        JPanel buttonPanel = new JPanel();
        // FlowLayout.RIGHT packs the buttons against the right edge in the order they are added
        // below: help, then cancel, then the wider start button.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        {
            JButton cancelButton = new JButton("取消");

            cancelButton.setPreferredSize(new Dimension(100, 30));
            cancelButton.setFocusable(false);
            cancelButton.addActionListener(new CancelListener(this));

            JButton helpButton = new JButton("帮助");
            helpButton.setFocusable(false);
            helpButton.addActionListener(new HelpListener(this));

            helpButton.setPreferredSize(new Dimension(100, 30));
            buttonPanel.add(helpButton);

            buttonPanel.add(cancelButton);
            JButton exportButton = new JButton("开始");
            exportButton.setFocusable(false);
            // Starting the export is handed to ExportAction, which receives this dialog like the
            // other listeners.
            exportButton.addActionListener(new ExportAction(this));
            exportButton.setPreferredSize(new Dimension(200, 30));
            buttonPanel.add(exportButton);

        }

        // Centring runs last, once setBounds has fixed the window size and all components are in
        // place.
        FileUtil.centerOnScreen(this);
    }
}
