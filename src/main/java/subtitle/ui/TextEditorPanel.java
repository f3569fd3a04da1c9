/*
 * Editing pane over a copy of a source text area. Edits stay in its own textArea until apply
 * copies them back and closes the window. The static helpers runAction and refreshPage are driven
 * by listener objects built in the constructor. They share pageIndex, which is a position in the
 * current list of over-long lines. Both helpers read the length limit from RenderSettings on every
 * call rather than from the spinner.
 */
package subtitle.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import app.fonts.AppFonts;
import app.settings.RenderSettings;
import widgets.LineGutter;

/**
 * 高级编辑模式的编辑区：左侧行号或每行字数，统计字数和行数，按标点断句、拆分超长行，
 * 在超长行之间跳转，应用后写回字幕稿。
 */
public final class TextEditorPanel extends JPanel {

	/**
	 * Receives the edited text only when apply runs.
	 */
	private JTextArea source;
	JTextArea textArea;
	LineGutter lineGutter;
	JLabel charCountLabel;
	JLabel lineCountLabel;
	JSpinner maxLengthSpinner;
	JLabel gutterHintLabel;
	JCheckBox lineLengthCheckBox;
	JButton firstActionButton;
	JButton secondActionButton;
	/**
	 * Zero-based index into the current list of over-long lines; refreshPage clamps it into range.
	 */
	int pageIndex = 0;

	public TextEditorPanel(JTextArea source) {
		this.source = source;
		setLayout(new BorderLayout());
		// Starts as a copy of the source text.
		textArea = new JTextArea(source.getText());
		textArea.setFont(AppFonts.font16);
		textArea.setTabSize(4);
		lineGutter = new LineGutter(textArea);
		JScrollPane scrollPane = new JScrollPane(textArea);
		scrollPane.setRowHeaderView(lineGutter);
		add(scrollPane, BorderLayout.CENTER);

		JPanel toolPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		firstActionButton = new JButton("按标点断句");
		firstActionButton.addActionListener(new FirstToggleListener(this));
		toolPanel.add(firstActionButton);
		secondActionButton = new JButton("拆分超长行");
		secondActionButton.addActionListener(new SecondToggleListener(this));
		toolPanel.add(secondActionButton);
		toolPanel.add(new JLabel("每行字数上限："));
		// Starts at the current threshold and allows 2 to 200 in steps of 1.
		maxLengthSpinner = new JSpinner(new SpinnerNumberModel(RenderSettings.getInstance().getTextTooLongThreshold(), 2, 200, 1));
		maxLengthSpinner.addChangeListener(new MaxLengthChangeListener(this));
		toolPanel.add(maxLengthSpinner);
		lineLengthCheckBox = new JCheckBox("显示每行字数");
		lineLengthCheckBox.addItemListener(new LineModeItemListener(this));
		toolPanel.add(lineLengthCheckBox);
		JButton prevButton = new JButton("上一处超长");
		// The prev and next buttons differ only in their action command.
		prevButton.setActionCommand("prev");
		prevButton.addActionListener(new PrevNextActionListener(this));
		toolPanel.add(prevButton);
		JButton nextButton = new JButton("下一处超长");
		nextButton.setActionCommand("next");
		nextButton.addActionListener(new PrevNextActionListener(this));
		toolPanel.add(nextButton);
		add(toolPanel, BorderLayout.NORTH);

		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		charCountLabel = new JLabel();
		lineCountLabel = new JLabel();
		gutterHintLabel = new JLabel("文本编辑框左侧将显示每行编号，当前行将高亮显示");
		statusPanel.add(charCountLabel);
		statusPanel.add(lineCountLabel);
		statusPanel.add(gutterHintLabel);
		JButton applyButton = new JButton("应用");
		applyButton.addActionListener(new ApplyActionListener(this));
		statusPanel.add(applyButton);
		add(statusPanel, BorderLayout.SOUTH);

		textArea.getDocument().addDocumentListener(new TextCountDocumentListener(this));
		// The character count excludes newlines: document length minus (lines − 1). For example,
		// "ab\ncd" has length 5 and 2 lines, giving 4.
		charCountLabel.setText("字数：" + (textArea.getDocument().getLength() - textArea.getLineCount() + 1));
		lineCountLabel.setText("行数：" + textArea.getLineCount());
	}

	/**
	 * 把编辑结果写回字幕稿并关闭窗口。
	 */
	static void apply(TextEditorPanel p) {
		// The whole text replaces the source's text, then the enclosing window is disposed, so
		// this panel must sit inside a window.
		p.source.setText(p.textArea.getText());
		SwingUtilities.getWindowAncestor(p).dispose();
	}

	/**
	 * false：在句末标点（。！？；，、及对应英文标点）处断句，标点去掉；true：把超过字数上限的行按上限拆成几行。
	 */
	static void runAction(TextEditorPanel p, boolean splitLong) {
		int max = RenderSettings.getInstance().getTextTooLongThreshold();
		StringBuilder result = new StringBuilder();
		// Passing -1 to split keeps trailing empty strings, so blank lines, including a final one,
		// survive the rebuild.
		for (String line : p.textArea.getText().split("\n", -1)) {
			if (splitLong) {
				// Cuts into chunks of exactly max characters. With max 5, "abcdefghijkl" becomes
				// "abcde", "fghij" and "kl". A line of exactly max characters stays whole.
				while (line.length() > max) {
					result.append(line, 0, max).append("\n");
					line = line.substring(max);
				}
				result.append(line).append("\n");
			} else {
				// Runs of the listed punctuation split the line and are dropped. For example,
				// "你好，世界。" gives "你好", "世界" and an empty tail, and the check below drops the tail.
				for (String part : line.split("[。！？；，、,.!?;]+", -1)) {
					// Blank parts are dropped unless the whole line is blank. A blank line yields
					// exactly one part, so it stays as one empty line.
					if (!part.trim().equals("") || line.trim().equals("")) result.append(part.trim()).append("\n");
				}
			}
		}
		// Drops the single newline appended after the last line.
		p.textArea.setText(result.length() == 0 ? "" : result.substring(0, result.length() - 1));
		// Moves the caret to the over-long line at pageIndex without selecting it.
		refreshPage(p, false);
	}

	/**
	 * 跳到第pageIndex处超长行（超出范围时取最近的一处），select为true时选中该行。
	 */
	static void refreshPage(TextEditorPanel p, boolean select) {
		// Rebuilds the indices of lines longer than the threshold on every call.
		ArrayList<Integer> longLines = new ArrayList<Integer>();
		String[] lines = p.textArea.getText().split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].length() > RenderSettings.getInstance().getTextTooLongThreshold()) longLines.add(i);
		}
		// The gutter is refreshed before the early return below, so it updates even when no line
		// is too long.
		p.lineGutter.updateUI();
		if (longLines.size() == 0) {
			p.pageIndex = 0;
			return;
		}
		// Clamped into range: with 3 long lines, pageIndex 5 becomes 2 and -1 becomes 0.
		p.pageIndex = Math.max(0, Math.min(p.pageIndex, longLines.size() - 1));
		try {
			int line = longLines.get(p.pageIndex);
			if (select) {
				// The selection ends at getLineEndOffset, which includes the line's newline on
				// every line except the last.
				p.textArea.select(p.textArea.getLineStartOffset(line), p.textArea.getLineEndOffset(line));
			} else {
				p.textArea.setCaretPosition(p.textArea.getLineStartOffset(line));
			}
			p.textArea.requestFocusInWindow();
		} catch (BadLocationException e) {
			// 行号来自当前文本，不会越界
		}
	}
}
