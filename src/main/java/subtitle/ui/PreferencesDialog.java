/*
 * Edits the preferences that have no other screen, and shows the program log read-only in a second
 * tab. The constructor loads each control from PreferencesStore. Nothing is written back until OK,
 * when PreferencesSaveListener reads the package-private fields below, stores them and closes the
 * dialog. The log tab holds the text as it was when the dialog was built and does not refresh.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

import org.jdesktop.swingx.VerticalLayout;

import app.log.Log;
import app.resources.IconResources;
import app.settings.PreferencesStore;
import app.subtitle.FileUtil;

/**
 * 首选项与调试：编辑没有其它界面的首选项，并显示程序运行日志
 */
public final class PreferencesDialog extends JDialog {

	/**
	 * Package-private so PreferencesSaveListener can read each control's state.
	 */
	JCheckBox autosaveBox;
	
	JSpinner autosaveIntervalSpinner;
	
	JCheckBox playheadByPlayerBox;
	
	JCheckBox heavyweightMenuBox;
	
	JCheckBox previewNoTagBox;
	
	JTextArea logArea;

	public PreferencesDialog() {
		setTitle("首选项与调试");
		setIconImage(IconResources.appIconImage);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBounds(100, 100, 460, 360);
		getContentPane().setLayout(new BorderLayout());
		
		PreferencesStore preferences = PreferencesStore.getInstance();
		JTabbedPane tabs = new JTabbedPane();
		getContentPane().add(tabs, BorderLayout.CENTER);
		
		// 首选项
		JPanel preferencesPanel = new JPanel(new VerticalLayout(5));
		tabs.addTab("首选项", preferencesPanel);
		
		autosaveBox = new JCheckBox("自动保存工程备份");
		autosaveBox.setSelected(preferences.isAutosave());
		preferencesPanel.add(autosaveBox);
		
		JPanel intervalRow = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		intervalRow.add(new JLabel("自动保存间隔"));
		// Minutes, 1 to 120. SpinnerNumberModel throws IllegalArgumentException when the initial
		// value lies outside the range, so a stored interval must stay within 1 to 120.
		autosaveIntervalSpinner = new JSpinner(new SpinnerNumberModel(preferences.getAutosaveInterval(), 1, 120, 1));
		intervalRow.add(autosaveIntervalSpinner);
		intervalRow.add(new JLabel("分钟"));
		preferencesPanel.add(intervalRow);
		
		playheadByPlayerBox = new JCheckBox("由播放器控制播放头");
		playheadByPlayerBox.setSelected(preferences.isPlayheadByPlayer());
		preferencesPanel.add(playheadByPlayerBox);
		
		heavyweightMenuBox = new JCheckBox("使用重量级菜单（菜单被视频画面遮挡时启用）");
		heavyweightMenuBox.setSelected(preferences.isHeavyweightMenu());
		preferencesPanel.add(heavyweightMenuBox);
		
		previewNoTagBox = new JCheckBox("预览时不显示标签");
		previewNoTagBox.setSelected(preferences.isPreviewNoTag());
		preferencesPanel.add(previewNoTagBox);
		
		// 调试：运行日志
		logArea = new JTextArea(Log.getLog());
		logArea.setEditable(false);
		tabs.addTab("调试日志", new JScrollPane(logArea));
		
		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Closing the window without OK keeps the old preferences.
		JButton okButton = new JButton("确定");
		okButton.addActionListener(new PreferencesSaveListener(this));
		buttonPane.add(okButton);
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		
		// Centers using the 460x360 size from setBounds, since the dialog is never packed.
		FileUtil.centerOnScreen(this);
	}
}
