/*
 * Non-modal, always-on-top search window. FindNextListener reads queryField, searches the blocks
 * starting after lastFound and reports the hit or a miss in statusLabel.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import app.resources.IconResources;
import app.subtitle.FileUtil;

/**
 * 查找字幕块：按文字查找下一个字幕块，在时间轴中选中并滚动到它
 */
public final class FindBlockDialog extends JDialog {

	JTextField queryField;
	
	JLabel statusLabel;
	
	/**
	 * The block found last; the next search starts after it.
	 */
	SubtitleBlock lastFound = null;

	public FindBlockDialog(Frame owner) {
		super(owner);
		setTitle("查找字幕块");
		setIconImage(IconResources.appIconImage);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Keeps the window above the main frame while the timeline scrolls to each hit.
		setAlwaysOnTop(true);
		setBounds(100, 100, 400, 120);
		getContentPane().setLayout(new BorderLayout());
		
		JPanel queryPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
		queryPanel.add(new JLabel("查找内容"));
		queryField = new JTextField(18);
		queryPanel.add(queryField);
		JButton findButton = new JButton("查找下一个");
		findButton.addActionListener(new FindNextListener(this));
		queryPanel.add(findButton);
		getContentPane().add(queryPanel, BorderLayout.CENTER);
		// Enter in the field searches again.
		getRootPane().setDefaultButton(findButton);
		
		// A single space gives the label its text height before the first search, so the window
		// does not shift when a result first appears.
		statusLabel = new JLabel(" ");
		statusLabel.setBorder(new EmptyBorder(0, 10, 5, 5));
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
		
		FileUtil.centerOnScreen(this);
	}
}
