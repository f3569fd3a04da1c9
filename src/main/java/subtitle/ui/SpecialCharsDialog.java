/*
 * Shows a fixed set of symbols as a ten-column grid with no header and no cell editing. Clicks on
 * the table go to CharTableClickListener. That listener receives this dialog, so it can reach the
 * package-private table and statusLabel fields.
 */
package subtitle.ui;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.border.EmptyBorder;

import app.fonts.AppFonts;
import app.resources.IconResources;
import app.subtitle.FileUtil;

/**
 * 特殊字符表：单击字符即复制到剪贴板
 */
public final class SpecialCharsDialog extends JDialog {

	/**
	 * 表格中的字符，每行10个
	 */
	static final String CHARACTERS = "♪♫♬♩★☆●○◆◇"
			+ "■□▲△▼▽◎※§№"
			+ "←→↑↓↖↗↙↘⇐⇒"
			+ "「」『』《》〈〉【】"
			+ "〔〕〖〗“”‘’…—"
			+ "·•°′″℃±×÷≈"
			+ "≠≤≥∞√∑π©®™"
			+ "①②③④⑤⑥⑦⑧⑨⑩"
			+ "ⅠⅡⅢⅣⅤⅥⅦⅧⅨⅩ"
			+ "♂♀☀☁☂☎✓✗♥♡";

	JTable table;
	
	JLabel statusLabel;

	public SpecialCharsDialog() {
		setTitle("特殊字符表");
		setIconImage(IconResources.appIconImage);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBounds(100, 100, 420, 420);
		getContentPane().setLayout(new BorderLayout());
		
		// Rows = length / 10; the string has 100 characters, giving 10 full rows. The length must
		// stay a multiple of 10, and each symbol a single UTF-16 char, or the loop below no longer
		// fits the array.
		String[][] rows = new String[CHARACTERS.length() / 10][10];
		for (int i = 0; i < CHARACTERS.length(); i++) {
			// Character i goes to row i / 10, column i % 10; for example, i = 23 lands in row 2,
			// column 3.
			rows[i / 10][i % 10] = CHARACTERS.substring(i, i + 1);
		}
		// The ten column names are null; the header is removed below anyway.
		table = new JTable(new DefaultTableModel(rows, new String[10]));
		// No editor, so a double click does not turn a cell into a text field.
		table.setDefaultEditor(Object.class, null);
		table.setTableHeader(null);
		table.setRowHeight(34);
		table.setFont(AppFonts.font18);
		table.setCellSelectionEnabled(true);
		table.addMouseListener(new CharTableClickListener(this));
		getContentPane().add(table, BorderLayout.CENTER);
		
		statusLabel = new JLabel("单击字符即可复制");
		statusLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
		
		FileUtil.centerOnScreen(this);
	}
}
