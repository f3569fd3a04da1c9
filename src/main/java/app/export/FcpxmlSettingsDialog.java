/*
 * Modal settings dialog that the export threads show before writing any file. A grid-bag panel
 * holds the version choice, which is disabled and offers only FCPXML 1.1, plus the sequence name,
 * resolution preset, width and height spinners, frame rate and subtitle template, each seeded from
 * ExportSettings. Control changes go to listener classes, and the export, cancel and help buttons
 * go to action classes; each of these is given this dialog. Callers call setVisible(true), which
 * blocks because of the modality, then read getResult and getVersion.
 */
package app.export;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

import app.resources.IconResources;
import app.subtitle.FileUtil;
import subtitle2.ValueComboModel;

public final class FcpxmlSettingsDialog extends JDialog {

    /**
     * The export threads continue only when this is 1 after the dialog closes; setResult is the
     * only way to change it.
     */
    private int result = 0; //默认点了取消
    /**
     * There is no setter for this field, so getVersion always returns this initial value.
     */
    private ExportFormat version = ExportFormat.FCPXML1_1; //默认1.1版本
    private final JPanel contentPanel = new JPanel();
    /**
     * These controls are package-private, so classes in this package that hold the dialog, such as
     * the listeners constructed with this, can reach them.
     */
    JComboBox frameRateBox, presetBox, subtitleTemplateBox;
    JSpinner widthSpinner, heightSpinner;
    JTextField sequenceNameField;

    //    Create the dialog.
    public FcpxmlSettingsDialog() {
        setIconImage(IconResources.appIconImage);
        setResizable(false);
        setBounds(100, 100, 402, 389);
        setTitle("FCPXML - 输出设置");
        // DEFAULT_MODALITY_TYPE is application-modal, so setVisible(true) blocks the caller until
        // the dialog is hidden or disposed.
        setModalityType(DEFAULT_MODALITY_TYPE);
        // Closing with the window button disposes the dialog without calling setResult, so the
        // result stays 0.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout(0, 0));

        // The note goes in the south of the content panel, below the grid, while the button row
        // goes separately in the south of the content pane.
        JTextArea noteArea = new JTextArea("*注：FCPXML支持导入Final Cut Pro X，不支持FCP7。\nFCPXML 1.1版本仅包含文字和时间轴数据，没有传递给FCPX任何字体样式数据，所以导入FCPX后的字体是默认字体。\n导入FCPX后，可以进一步设置字幕样式。");
        noteArea.setLineWrap(true);
        noteArea.setDragEnabled(false);
        noteArea.setEditable(false);
        noteArea.setOpaque(false);
        // Line wrapping with a fixed 300 by 100 preferred size keeps the long note inside the
        // dialog's width.
        noteArea.setPreferredSize(new Dimension(300, 100));
        contentPanel.add(noteArea, BorderLayout.SOUTH);

        JPanel panel = new JPanel();
        contentPanel.add(panel, BorderLayout.CENTER);
        GridBagLayout gbl_panel = new GridBagLayout();
        gbl_panel.columnWidths = new int[5];
        gbl_panel.rowHeights = new int[7];
        // Columns 1 and 3, which hold the two spinners, share extra width equally; the trailing
        // Double.MIN_VALUE entry is negligible beside them.
        gbl_panel.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
        // Components fill rows 0 to 5; the empty seventh row carries the only nonzero row weight,
        // so extra height collects below the fields.
        gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        panel.setLayout(gbl_panel);

        JLabel lblfcpxmlVersion = new JLabel("FCPXML版本：");
        GridBagConstraints gbc_lblfcpxmlVersion = new GridBagConstraints();
        gbc_lblfcpxmlVersion.insets = new Insets(0, 0, 5, 5);
        gbc_lblfcpxmlVersion.gridx = 0;
        gbc_lblfcpxmlVersion.gridy = 0;
        panel.add(lblfcpxmlVersion, gbc_lblfcpxmlVersion);

        JComboBox comboBox = new JComboBox();
        GridBagConstraints gbc_comboBox = new GridBagConstraints();
        gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_comboBox.gridwidth = 3;
        gbc_comboBox.insets = new Insets(0, 0, 5, 0);
        gbc_comboBox.gridx = 1;
        gbc_comboBox.gridy = 0;
        panel.add(comboBox, gbc_comboBox);
        // Disabled, with a single entry, so the shown version cannot change; callers read the
        // version field, not this box.
        comboBox.setEnabled(false);
        comboBox.setModel(new DefaultComboBoxModel(new String[]{
                "FCPXML 1.1"
        }));
        comboBox.setPreferredSize(new Dimension(150, 27));

        //序列名称
        JLabel lblNewLabel = new JLabel("序列名称：");
        GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
        gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
        gbc_lblNewLabel.anchor = GridBagConstraints.EAST;
        gbc_lblNewLabel.gridx = 0;
        gbc_lblNewLabel.gridy = 1;
        panel.add(lblNewLabel, gbc_lblNewLabel);
        sequenceNameField = new JTextField();
        sequenceNameField.setDragEnabled(false);
        sequenceNameField.setToolTipText("<html>在这里输入序列名称<br>该名称将在FCPX中显示<br>推荐只用中英文、数字、下划线，尽量不用特殊符号</html>");
        // Pre-filled with the base name from ExportSettings and editable before export.
        sequenceNameField.setText(ExportSettings.getInstance().getBaseName());
        sequenceNameField.setColumns(10);
        GridBagConstraints gbc_sequenceNameField = new GridBagConstraints();
        gbc_sequenceNameField.gridwidth = 3;
        gbc_sequenceNameField.insets = new Insets(0, 0, 5, 0);
        gbc_sequenceNameField.fill = GridBagConstraints.HORIZONTAL;
        gbc_sequenceNameField.gridx = 1;
        gbc_sequenceNameField.gridy = 1;
        panel.add(sequenceNameField, gbc_sequenceNameField);

        //画面预设
        JLabel lblNewLabel_4 = new JLabel("画面预设：");
        GridBagConstraints gbc_lblNewLabel_4 = new GridBagConstraints();
        gbc_lblNewLabel_4.insets = new Insets(0, 0, 5, 5);
        gbc_lblNewLabel_4.anchor = GridBagConstraints.EAST;
        gbc_lblNewLabel_4.gridx = 0;
        gbc_lblNewLabel_4.gridy = 2;
        panel.add(lblNewLabel_4, gbc_lblNewLabel_4);
        presetBox = new JComboBox();
        presetBox.setFocusable(false);
        presetBox.setModel(new DefaultComboBoxModel(ExportSettings.resolutions));
        // Index 7 must exist in ExportSettings.resolutions, otherwise this throws
        // IllegalArgumentException. It is selected before the listener is added, so this initial
        // choice does not reach ResolutionComboListener.
        presetBox.setSelectedIndex(7);
        presetBox.addItemListener(new ResolutionComboListener(this));
        GridBagConstraints gbc_presetBox = new GridBagConstraints();
        gbc_presetBox.gridwidth = 3;
        gbc_presetBox.insets = new Insets(0, 0, 5, 0);
        gbc_presetBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_presetBox.gridx = 1;
        gbc_presetBox.gridy = 2;
        panel.add(presetBox, gbc_presetBox);

        //预设分辨率
        JLabel lblNewLabel_3 = new JLabel("设定宽度：");
        GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
        gbc_lblNewLabel_3.insets = new Insets(0, 0, 5, 5);
        gbc_lblNewLabel_3.anchor = GridBagConstraints.EAST;
        gbc_lblNewLabel_3.gridx = 0;
        gbc_lblNewLabel_3.gridy = 3;
        panel.add(lblNewLabel_3, gbc_lblNewLabel_3);

        widthSpinner = new JSpinner(new SpinnerNumberModel(1920, 64, 12800, 1));
        widthSpinner.setOpaque(false);
        widthSpinner.setFocusable(false);
        // The stored width is set before WidthSpinnerListener is attached, so seeding does not
        // fire it; the model's 1920 start value is replaced here, and arrow steps stay within 64
        // to 12800.
        widthSpinner.setValue(ExportSettings.getInstance().getVideoWidth());
        widthSpinner.addChangeListener(new WidthSpinnerListener(this));
        GridBagConstraints gbc_spinner = new GridBagConstraints();
        gbc_spinner.fill = GridBagConstraints.HORIZONTAL;
        gbc_spinner.insets = new Insets(0, 0, 5, 5);
        gbc_spinner.gridx = 1;
        gbc_spinner.gridy = 3;
        panel.add(widthSpinner, gbc_spinner);

        JLabel lblNewLabel1 = new JLabel("设定高度：");
        GridBagConstraints gbc_lblNewLabel1 = new GridBagConstraints();
        gbc_lblNewLabel1.anchor = GridBagConstraints.EAST;
        gbc_lblNewLabel1.insets = new Insets(0, 0, 5, 5);
        gbc_lblNewLabel1.gridx = 2;
        gbc_lblNewLabel1.gridy = 3;
        panel.add(lblNewLabel1, gbc_lblNewLabel1);

        heightSpinner = new JSpinner(new SpinnerNumberModel(1080, 48, 12800, 1));
        heightSpinner.setOpaque(false);
        heightSpinner.setFocusable(false);
        // The order matches the width spinner: the stored height is set before
        // HeightSpinnerListener is attached, and arrow steps stay within 48 to 12800.
        heightSpinner.setValue(ExportSettings.getInstance().getVideoHeight());
        heightSpinner.addChangeListener(new HeightSpinnerListener(this));
        GridBagConstraints gbc_spinner1 = new GridBagConstraints();
        gbc_spinner1.fill = GridBagConstraints.HORIZONTAL;
        gbc_spinner1.insets = new Insets(0, 0, 5, 0);
        gbc_spinner1.gridx = 3;
        gbc_spinner1.gridy = 3;
        panel.add(heightSpinner, gbc_spinner1);

        //导出帧率
        JLabel lblNewLabel_1 = new JLabel("帧速率：");
        GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
        gbc_lblNewLabel_1.anchor = GridBagConstraints.EAST;
        gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
        gbc_lblNewLabel_1.gridx = 0;
        gbc_lblNewLabel_1.gridy = 4;
        panel.add(lblNewLabel_1, gbc_lblNewLabel_1);
        frameRateBox = new JComboBox();
        frameRateBox.setFocusable(false);
        frameRateBox.setModel(new ValueComboModel());
        // The box is not editable, so a frame rate equal to no item in the model leaves the
        // selection unchanged; the listener is attached afterwards, so seeding does not reach it.
        frameRateBox.setSelectedItem(ExportSettings.getInstance().getFrameRate());
        frameRateBox.addItemListener(new FrameRateListener(this));
        GridBagConstraints gbc_frameRateBox = new GridBagConstraints();
        gbc_frameRateBox.insets = new Insets(0, 0, 5, 5);
        gbc_frameRateBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_frameRateBox.gridx = 1;
        gbc_frameRateBox.gridy = 4;
        panel.add(frameRateBox, gbc_frameRateBox);

        //导出字幕模板
        JLabel lblNewLabel2 = new JLabel("字幕模板：");
        GridBagConstraints gbc_lblNewLabel2 = new GridBagConstraints();
        gbc_lblNewLabel2.anchor = GridBagConstraints.EAST;
        gbc_lblNewLabel2.insets = new Insets(0, 0, 0, 5);
        gbc_lblNewLabel2.gridx = 0;
        gbc_lblNewLabel2.gridy = 5;
        panel.add(lblNewLabel2, gbc_lblNewLabel2);
        subtitleTemplateBox = new JComboBox();
        subtitleTemplateBox.setFocusable(false);
        String[] templateNames = new String[8];
        // Exactly eight names are taken, from index 3 of the first eight rows of
        // ExportSettings.titleTemplates; a shorter table or row throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 8; i++) {
            templateNames[i] = ExportSettings.titleTemplates[i][3];
        }
        DefaultComboBoxModel model = new DefaultComboBoxModel(templateNames);
        subtitleTemplateBox.setModel(model);
        // The stored export mode is used as an index into the eight names: -1 clears the
        // selection, 0 to 7 select a template, and any other value makes setSelectedIndex throw
        // IllegalArgumentException.
        subtitleTemplateBox.setSelectedIndex(ExportSettings.getInstance().getExportMode());
        // Attached after the initial selection, so loading the stored mode does not trigger
        // IndexComboListener.
        subtitleTemplateBox.addItemListener(new IndexComboListener(this));
        GridBagConstraints gbc_subtitleModelBox = new GridBagConstraints();
        gbc_subtitleModelBox.gridwidth = 3;
        gbc_subtitleModelBox.insets = new Insets(0, 0, 0, 5);
        gbc_subtitleModelBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_subtitleModelBox.gridx = 1;
        gbc_subtitleModelBox.gridy = 5;
        panel.add(subtitleTemplateBox, gbc_subtitleModelBox);

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
        getContentPane().add(buttonPane, BorderLayout.SOUTH);
        JButton okButton = new JButton("导出");
        okButton.setPreferredSize(new Dimension(200, 30));
        // Each button hands this dialog to its action class; nothing in the constructor sets
        // result, so a 1 can only come through setResult.
        okButton.addActionListener(new SaveFileAction(this));
        JButton cancelButton = new JButton("取消");
        cancelButton.setPreferredSize(new Dimension(80, 30));
        cancelButton.addActionListener(new CancelAction(this));
        JButton helpButton = new JButton("帮助");
        helpButton.setPreferredSize(new Dimension(80, 30));
        helpButton.addActionListener(new ExportHelpAction(this));
        // Added as help, cancel, then export, so with right-aligned flow the export button ends up
        // at the far right.
        buttonPane.add(helpButton);
        buttonPane.add(cancelButton);
        buttonPane.add(okButton);
        // Pressing Enter in the dialog activates the export button, just as a click does.
        getRootPane().setDefaultButton(okButton);

        // Centering runs after all components are added; the dialog keeps the size from setBounds
        // because pack is never called.
        FileUtil.centerOnScreen(this);
    }

    /**
     * Read after the modal setVisible returns; the export threads accept only 1.
     */
    public final int getResult() {
        return result;
    }

    /**
     * Nothing in this class calls this; code that holds the dialog, such as the button actions,
     * can use it to record the choice.
     */
    public final void setResult(int result) {
        this.result = result;
    }

    public final ExportFormat getVersion() {
        return version;
    }

}
