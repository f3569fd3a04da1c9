/*
 * Builds a modal dialog for an XML plus PNG sequence export: a resizable preview on top and, below
 * it, style, preview text, output path and XML options. Each control is wired to a small listener
 * class that writes into the ExportSettings singleton. The listeners reach back into the
 * package-private fields, which makes those fields state shared between the dialog and its
 * listeners. Cancel sets state to 0 and hides the dialog, a validated start sets it to 1, and
 * callers read getState after the blocking setVisible returns. Style changes become preview
 * repaints queued on the event thread.
 */
package app.export;

import app.project.ProjectSize;
import app.resources.IconResources;
import app.subtitle.FileUtil;
import app.ui.CustomSplitPaneUI;
import subtitle.style.StyleListener;
import subtitle.ui.StylePanel2;
import subtitle2.ValueComboModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

// 导出预览对话框
public final class XmlExportDialog extends JDialog implements StyleListener {

    /**
     * Outer content panel; its centre holds the vertical split between the preview and the
     * settings.
     */
    private final JPanel previewPanel = new JPanel();
    /**
     * Shared with the listeners: its preferred size is either the video size from the settings or
     * 10x10, the fit mode that a double click toggles.
     */
    PreviewPanel previewView;
    /**
     * Revalidated by the listeners after they change previewView's preferred size, so the scroll
     * bars follow the new size.
     */
    JScrollPane previewScroll;
    private StylePanel2 stylePanel;

    /**
     * Set to 1280x720 in the constructor; the width and height spinners do not change it.
     */
    ProjectSize projectSize;
    boolean ready = true;
    BufferedImage snapshot; // 截图
    /**
     * Written by the cancel and start listeners and read through getState.
     */
    int state = 0; // 0失败，1成功
    JTextField previewTextField;
    JCheckBox safeArea43Box;
    JCheckBox safeAreaBox;
    JTextField outputPathField;
    JTextArea noteArea;
    /**
     * Items come from ExportSettings.resolutions; the spinner listeners select index 0 when the
     * width and height match none of the first 15 items.
     */
    JComboBox presetCombo;
    JComboBox frameRateCombo;
    JComboBox softwareCombo;
    private JComboBox formatCombo;
    JSpinner heightSpinner;
    JSpinner widthSpinner;
    JTextField sequenceNameField;
    JCheckBox screenshotBox;
    JCheckBox metadataBox;

    /**
     * Returns 0 unless the start button passed every check and set 1; read it after the modal
     * dialog returns.
     */
    public final int getState() {
        return state;
    }

    // Create the dialog.
    public XmlExportDialog() {
     // 设置图标
        setIconImage(IconResources.appIconImage);
        setTitle("XML+PNG序列 - 输出设置");
        // DEFAULT_MODALITY_TYPE blocks the caller of setVisible(true) until the dialog is hidden
        // or disposed, which is when state can be read.
        setModalityType(DEFAULT_MODALITY_TYPE);
        // Closing from the title bar disposes the dialog without touching state, leaving it at 0
        // unless start already set 1.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        projectSize = new ProjectSize(1280, 720);
        // Opens at 1050x760 and cannot be shrunk below 800x660.
        setBounds(100, 100, 1050, 760);
        setMinimumSize(new Dimension(800, 660));
        getContentPane().setLayout(new BorderLayout());
        previewPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(previewPanel, BorderLayout.CENTER);
        previewPanel.setLayout(new BorderLayout(5, 0));
        JSplitPane splitPane = new JSplitPane();
        splitPane.setUI(new CustomSplitPaneUI());
        splitPane.setDividerSize(10);
        splitPane.setBorder(null);
        // A weight of 0.1 gives the top preview a tenth of any extra height when the dialog grows,
        // and gives the settings region the rest.
        splitPane.setResizeWeight(0.1D);
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        previewPanel.add(splitPane, BorderLayout.CENTER);

        // 预览区
        previewView = new PreviewPanel(this);
        previewView.setToolTipText("双击画面切换原始大小/自适应");
        previewScroll = new JScrollPane(previewView);
        // The 800x240 minimum stops the divider from shrinking the preview below 240 pixels high.
        previewScroll.setPreferredSize(new Dimension(800, 400));
        previewScroll.setMinimumSize(new Dimension(800, 240));
        previewScroll.setBorder(new LineBorder(Color.RED));
        previewScroll.getHorizontalScrollBar().setUnitIncrement(10);
        previewScroll.getVerticalScrollBar().setUnitIncrement(10);
        // Double clicks switch the preview between the video size and 10x10.
        previewView.addMouseListener(new PreviewDoubleClickListener(this));
        splitPane.setLeftComponent(previewScroll);

        // Lower half of the split: style settings in the centre, preview text options to the
        // north, the output path to the south and XML options to the west.
        JPanel otherRegion = new JPanel(new BorderLayout());
        splitPane.setRightComponent(otherRegion);

        // 创建面板：样式面板
        JPanel stylePreviewPanel2 = new JPanel(new BorderLayout());
        stylePreviewPanel2.setBorder(new TitledBorder(null, "样式设定", TitledBorder.CENTER,
                TitledBorder.TOP, null, null));
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(null);
        scrollPane.getVerticalScrollBar().setUnitIncrement(5);
        stylePreviewPanel2.add(scrollPane, BorderLayout.CENTER);
        otherRegion.add(stylePreviewPanel2, BorderLayout.CENTER);

        stylePanel = new StylePanel2();
        // Shows the export style held by the settings, the same object this dialog starts
        // listening to at the end of the constructor.
        stylePanel.setStyle(ExportSettings.getInstance().getExportStyle());
        scrollPane.setViewportView(stylePanel);

        // 组建预览文字设定面板
        JPanel updownPreviewPanel = new JPanel();
        otherRegion.add(updownPreviewPanel, BorderLayout.NORTH);
        updownPreviewPanel.add(new JLabel("预览文本"));
        previewTextField = new JTextField();
        // Every caret move or edit copies the field's text into the settings as the effect label
        // and queues a preview repaint.
        previewTextField.addCaretListener(new PreviewTextListener(this));
        previewTextField.setText(ExportSettings.getInstance().getEffectLabel());
        previewTextField.setPreferredSize(new Dimension(300, 24));
        updownPreviewPanel.add(previewTextField);

        // 开启4:3安全区绘制
        safeArea43Box = new JCheckBox("显示4:3安全线");
        safeArea43Box.setSelected(false);
        safeArea43Box.setFocusable(false);
        safeArea43Box.addItemListener(new SafeArea43Listener(this));

        // 开启安全区绘制
        safeAreaBox = new JCheckBox("显示安全线");
        safeAreaBox.addChangeListener(new SafeAreaChangeListener(this));

        // 开启截图
        screenshotBox = new JCheckBox("显示截图");
        screenshotBox.setFocusable(false);
        screenshotBox.addItemListener(new ScreenshotItemListener(this));
        // Selected after ScreenshotItemListener is attached, so the change from unselected to
        // selected reaches that listener once at startup.
        screenshotBox.setSelected(true);
        updownPreviewPanel.add(screenshotBox);

        // safeAreaBox got its ChangeListener earlier, so this initial selection is also delivered
        // to it.
        safeAreaBox.setSelected(true);
        safeAreaBox.setFocusable(false);
        updownPreviewPanel.add(safeAreaBox);
        updownPreviewPanel.add(safeArea43Box);

        // 文件保存区
        JPanel savePanel = new JPanel();
        otherRegion.add(savePanel, BorderLayout.SOUTH);
        savePanel.setLayout(new BorderLayout(0, 0));
        savePanel.add(new JLabel("输出路径："), BorderLayout.WEST);

        outputPathField = new JTextField();
        // The default path joins the stored output folder with the stored file name plus .xml;
        // getAbsolutePath resolves a relative folder against the working directory.
        File originPath = new File(ExportSettings.getInstance().getOutputDir(),
                ExportSettings.getInstance().getOutputFileName() + ".xml");
        outputPathField.setText(originPath.getAbsolutePath());
        savePanel.add(outputPathField);

        JButton outputPathButton = new JButton("选择保存位置");
        outputPathButton.addActionListener(new BrowseOutputListener(this));
        savePanel.add(outputPathButton, BorderLayout.EAST);

        // *************************添加组件****************************
        // XML参数面板
        JScrollPane lineProjectPane = new JScrollPane();
        lineProjectPane.setBorder(null);
        lineProjectPane.setPreferredSize(new Dimension(270, 100));
        lineProjectPane.getVerticalScrollBar().setUnitIncrement(5);
        otherRegion.add(lineProjectPane, BorderLayout.WEST);
        JPanel xmlSettingPanel = new JPanel();
        lineProjectPane.setViewportView(xmlSettingPanel);
        xmlSettingPanel.setBorder(new TitledBorder(null, "XML输出设定", TitledBorder.CENTER,
                TitledBorder.TOP, null, null));
        GridBagLayout gblXmlSettingPanel = new GridBagLayout();
        // Two columns where only the second takes extra width, so the fields stretch while the
        // labels keep their size.
        gblXmlSettingPanel.columnWidths = new int[] { 79, 44 };
        // Ten rows: row 8 holds the note and is at least 62 high, and only the last, empty row has
        // a weight, so it soaks up spare height and keeps the rows above packed at the top.
        gblXmlSettingPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 62, 0 };
        gblXmlSettingPanel.columnWeights = new double[] { 0.0D, 1.0D };
        gblXmlSettingPanel.rowWeights = new double[] { 0.0D, 0.0D, 0.0D, 0.0D, 0.0d, 0D, 0D,
                0.0D, 0.0D, Double.MIN_VALUE };
        xmlSettingPanel.setLayout(gblXmlSettingPanel);

        JLabel baseNameLabel = new JLabel("序列名称：");
        baseNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbcBaseNameLabel = new GridBagConstraints();
        gbcBaseNameLabel.anchor = GridBagConstraints.EAST;
        gbcBaseNameLabel.insets = new Insets(0, 0, 5, 5);
        gbcBaseNameLabel.gridx = 0;
        gbcBaseNameLabel.gridy = 0;
        xmlSettingPanel.add(baseNameLabel, gbcBaseNameLabel);

        sequenceNameField = new JTextField();
        sequenceNameField
                .setToolTipText("<html>在这里输入序列名称<br>该名称将在影视编辑软件中显示<br>推荐只用中英文、数字、下划线，尽量不用特殊符号</html>");
        sequenceNameField.setColumns(10);
        sequenceNameField.setText(ExportSettings.getInstance().getBaseName());
        GridBagConstraints gbcBaseNameField = new GridBagConstraints();
        gbcBaseNameField.insets = new Insets(0, 0, 5, 0);
        gbcBaseNameField.fill = GridBagConstraints.HORIZONTAL;
        gbcBaseNameField.gridx = 1;
        gbcBaseNameField.gridy = 0;
        xmlSettingPanel.add(sequenceNameField, gbcBaseNameField);

        JLabel presetLabel = new JLabel("画面预设：");
        presetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbcPresetLabel = new GridBagConstraints();
        gbcPresetLabel.anchor = GridBagConstraints.EAST;
        gbcPresetLabel.insets = new Insets(0, 0, 5, 5);
        gbcPresetLabel.gridx = 0;
        gbcPresetLabel.gridy = 1;
        xmlSettingPanel.add(presetLabel, gbcPresetLabel);

        presetCombo = new JComboBox();
        presetCombo.setFocusable(false);
        presetCombo.setModel(new DefaultComboBoxModel(ExportSettings.resolutions));
        // Index 7 is chosen before ResolutionSelectListener is attached, so this default fires
        // nothing; the spinner values set at the end may replace it.
        presetCombo.setSelectedIndex(7);
        GridBagConstraints gbcPresetCombo = new GridBagConstraints();
        gbcPresetCombo.insets = new Insets(0, 0, 5, 0);
        gbcPresetCombo.fill = GridBagConstraints.HORIZONTAL;
        gbcPresetCombo.gridx = 1;
        gbcPresetCombo.gridy = 1;
        xmlSettingPanel.add(presetCombo, gbcPresetCombo);

        JLabel widthLabel = new JLabel("画面宽度：");
        widthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbcWidthLabel = new GridBagConstraints();
        gbcWidthLabel.anchor = GridBagConstraints.EAST;
        gbcWidthLabel.insets = new Insets(0, 0, 5, 5);
        gbcWidthLabel.gridx = 0;
        gbcWidthLabel.gridy = 2;
        xmlSettingPanel.add(widthLabel, gbcWidthLabel);

        // Default 1920; the arrows stop at 64 and 12800 and step by 1.
        widthSpinner = new JSpinner(new SpinnerNumberModel(1920, 64, 12800, 1));
        widthSpinner.setFocusable(false);
        widthSpinner.setOpaque(false);
        GridBagConstraints gbcWidthSpinner = new GridBagConstraints();
        gbcWidthSpinner.fill = GridBagConstraints.HORIZONTAL;
        gbcWidthSpinner.insets = new Insets(0, 0, 5, 0);
        gbcWidthSpinner.gridx = 1;
        gbcWidthSpinner.gridy = 2;
        xmlSettingPanel.add(widthSpinner, gbcWidthSpinner);

        JLabel heightLabel = new JLabel("画面高度：");
        heightLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbcHeightLabel = new GridBagConstraints();
        gbcHeightLabel.anchor = GridBagConstraints.EAST;
        gbcHeightLabel.insets = new Insets(0, 0, 5, 5);
        gbcHeightLabel.gridx = 0;
        gbcHeightLabel.gridy = 3;
        xmlSettingPanel.add(heightLabel, gbcHeightLabel);

        // Default 1080; the arrows stop at 48 and 12800 and step by 1.
        heightSpinner = new JSpinner(new SpinnerNumberModel(1080, 48, 12800, 1));
        heightSpinner.setOpaque(false);
        heightSpinner.setFocusable(false);
        GridBagConstraints gbcHeightSpinner = new GridBagConstraints();
        gbcHeightSpinner.fill = GridBagConstraints.HORIZONTAL;
        gbcHeightSpinner.insets = new Insets(0, 0, 5, 0);
        gbcHeightSpinner.gridx = 1;
        gbcHeightSpinner.gridy = 3;
        xmlSettingPanel.add(heightSpinner, gbcHeightSpinner);

        JLabel frameRateLabel = new JLabel("帧速率：");
        frameRateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbcFrameRateLabel = new GridBagConstraints();
        gbcFrameRateLabel.anchor = GridBagConstraints.EAST;
        gbcFrameRateLabel.insets = new Insets(0, 0, 5, 5);
        gbcFrameRateLabel.gridx = 0;
        gbcFrameRateLabel.gridy = 4;
        xmlSettingPanel.add(frameRateLabel, gbcFrameRateLabel);
        frameRateCombo = new JComboBox();
        // Attached before the stored rate is selected, so that call reaches FrameRateListener
        // whenever it changes the selection.
        frameRateCombo.addItemListener(new FrameRateListener(this));
        frameRateCombo.setFocusable(false);
        frameRateCombo.setModel(new ValueComboModel());
        // Selection goes by equals; because the combo is not editable, a rate that the model does
        // not list leaves the current selection in place.
        frameRateCombo.setSelectedItem(ExportSettings.getInstance().getFrameRate());

        GridBagConstraints gbcFrameRateCombo = new GridBagConstraints();
        gbcFrameRateCombo.insets = new Insets(0, 0, 5, 0);
        gbcFrameRateCombo.fill = GridBagConstraints.HORIZONTAL;
        gbcFrameRateCombo.gridx = 1;
        gbcFrameRateCombo.gridy = 4;
        xmlSettingPanel.add(frameRateCombo, gbcFrameRateCombo);

        metadataBox = new JCheckBox("写入PNG元数据");
        // Initialised from the settings before MetadataItemListener is added, so startup fires no
        // item event.
        metadataBox.setSelected(ExportSettings.getInstance().isEnabled());
        metadataBox.addItemListener(new MetadataItemListener(this));

        JLabel formatLabel = new JLabel("图像格式：");
        formatLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbcFormatLabel = new GridBagConstraints();
        gbcFormatLabel.anchor = GridBagConstraints.EAST;
        gbcFormatLabel.insets = new Insets(0, 0, 5, 5);
        gbcFormatLabel.gridx = 0;
        gbcFormatLabel.gridy = 5;
        xmlSettingPanel.add(formatLabel, gbcFormatLabel);
        formatCombo = new JComboBox();
        formatCombo.setFocusable(false);
        formatCombo.setModel(new DefaultComboBoxModel(new String[] { "PNG序列" }));
        // Disabled with a single item, so the PNG sequence is the only format shown.
        formatCombo.setEnabled(false);
        GridBagConstraints gbcFormatCombo = new GridBagConstraints();
        gbcFormatCombo.insets = new Insets(0, 0, 5, 0);
        gbcFormatCombo.fill = GridBagConstraints.HORIZONTAL;
        gbcFormatCombo.gridx = 1;
        gbcFormatCombo.gridy = 5;
        xmlSettingPanel.add(formatCombo, gbcFormatCombo);
        metadataBox.setFocusable(false);
        metadataBox.setToolTipText("<html>写入元数据有助于今后单独修改此图片中的文本<br>而不用将整个工程都重新渲染一遍<br>写入元数据几乎不会增加文件大小<br>但是渲染速度会稍慢一点<br>如果确认文字内容无需修改，则无需写入元数据</html>");
        GridBagConstraints gbcMetadataBox = new GridBagConstraints();
        gbcMetadataBox.anchor = GridBagConstraints.WEST;
        gbcMetadataBox.insets = new Insets(0, 0, 5, 0);
        gbcMetadataBox.gridx = 1;
        gbcMetadataBox.gridy = 6;
        // Sits in column 1 of row 6 with no label, under the format combo.
        xmlSettingPanel.add(metadataBox, gbcMetadataBox);

        JLabel softwareLabel = new JLabel("应用软件：");
        softwareLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        GridBagConstraints gbcSoftwareLabel = new GridBagConstraints();
        gbcSoftwareLabel.anchor = GridBagConstraints.EAST;
        gbcSoftwareLabel.insets = new Insets(0, 0, 5, 5);
        gbcSoftwareLabel.gridx = 0;
        gbcSoftwareLabel.gridy = 7;
        xmlSettingPanel.add(softwareLabel, gbcSoftwareLabel);

        softwareCombo = new JComboBox();
        softwareCombo.setFocusable(false);
        softwareCombo.setModel(new DefaultComboBoxModel(new String[] { "Final Cut Pro 7",
                "Premiere", "After Effects", "Vegas", "Edius" }));
        // A DefaultComboBoxModel built from a non-empty array already selects its first item, so
        // the setSelectedIndex(0) below changes nothing and SoftwareItemListener is not called at
        // startup.
        softwareCombo.addItemListener(new SoftwareItemListener(this));
        softwareCombo.setSelectedIndex(0);
        GridBagConstraints gbcSoftwareCombo = new GridBagConstraints();
        gbcSoftwareCombo.insets = new Insets(0, 0, 5, 0);
        gbcSoftwareCombo.fill = GridBagConstraints.HORIZONTAL;
        gbcSoftwareCombo.gridx = 1;
        gbcSoftwareCombo.gridy = 7;
        xmlSettingPanel.add(softwareCombo, gbcSoftwareCombo);

        // Read-only note that spans both columns of row 8; it is disabled and not editable, so it
        // only displays text.
        noteArea = new JTextArea();
        noteArea.setPreferredSize(new Dimension(100, 45));
        noteArea.setText("支持Final Cut Pro 7，如果你使用FCPX，请使用FCPXML输出工具。");
        noteArea.setOpaque(false);

        noteArea.setLineWrap(true);
        noteArea.setEnabled(false);
        noteArea.setEditable(false);
        GridBagConstraints gbcNoteArea = new GridBagConstraints();
        gbcNoteArea.anchor = GridBagConstraints.NORTH;
        gbcNoteArea.gridwidth = 2;
        gbcNoteArea.fill = GridBagConstraints.HORIZONTAL;
        gbcNoteArea.gridx = 0;
        gbcNoteArea.gridy = 8;
        xmlSettingPanel.add(noteArea, gbcNoteArea);

        JPanel bottomPanel = new JPanel();
        // Right-aligned flow: tip, help, cancel and start, in the order they are added.
        bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);

        JLabel shortTip = new JLabel();
        shortTip.setText("如果制作双语字幕，请分轨输出，PNG不会自动回换行");
        bottomPanel.add(shortTip);

        JButton cancelButton = new JButton("取消");
        cancelButton.setPreferredSize(new Dimension(100, 30));
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new CancelListener2(this));
        JButton helpButton = new JButton("帮助");
        helpButton.addActionListener(new HelpListener2(this));
        helpButton.setPreferredSize(new Dimension(100, 30));
        helpButton.setFocusable(false);
        bottomPanel.add(helpButton);
        bottomPanel.add(cancelButton);
        JButton startButton = new JButton("开始");
        startButton.setFocusable(false);
        startButton.addActionListener(new StartExportListener(this));
        startButton.setPreferredSize(new Dimension(200, 30));
        bottomPanel.add(startButton);
        // *********************************事件******************************

        // 分辨率预设选择
        presetCombo.addItemListener(new ResolutionSelectListener(this));

        // 画面宽度调节
        widthSpinner.addChangeListener(new WidthChangeListener2(this));
        // Fires WidthChangeListener2 only if the stored width is not 1920; that listener then
        // stores the width, queues a repaint and re-picks the preset.
        widthSpinner.setValue(ExportSettings.getInstance().getVideoWidth());

        // 画面高度调节
        heightSpinner.addChangeListener(new HeightChangeListener2(this));
        // The same holds for height against 1080; if the stored size is 1920x1080, neither call
        // fires and the preset stays at index 7.
        heightSpinner.setValue(ExportSettings.getInstance().getVideoHeight());

        FileUtil.centerOnScreen(this);

        // 当样式变更后，重绘预览
        ExportSettings.getInstance().getExportStyle().addListener(this);
    }

    @Override
    public final void onStyleChanged() {
        // invokeLater moves the repaint onto the event thread, so a change raised elsewhere still
        // repaints there; the listeners also call this after each edit.
        SwingUtilities.invokeLater(new RepaintTask(this));
    }

}
