/*
 * After the TextFileChooser closes with content, this pairs the non-blank lines and replaces the
 * main text panel's text with the result.
 */
package subtitle.ui;

import java.io.File;

/**
 * 导入双语字幕文稿：原文和译文逐行交替排列，空行忽略。每两行合并为一行，用“⊂↹⊃”分隔后放入文本内容区，
 * 添加到时间轴后可用“将双语字幕切分为双轨道”把译文分到另一轨道。
 */
public final class SubtitleDialog extends TextFileChooser {

	public SubtitleDialog(File file) {
		super(file, ".txt", "选择双语字幕文稿");
		setTitle("导入双语字幕文稿-文件内容预览");
		setHint("<html>双语字幕文稿须为一行原文、一行译文交替排列，空行会被忽略<br>预览内容并选择合适的编码，选择正确的编码即可消除乱码<br>"
				+ "<font color=\"#666666\">·导入后每两行合并为一行，中间用“⊂↹⊃”分隔<br>·添加到时间轴后，使用“将双语字幕切分为双轨道”即可把译文分到另一轨道<br>"
				+ "·当预览框中的内容全部显示正确时，即可单击继续按钮</font></html>");
	}

	@Override
	public void setVisible(boolean visible) {
		// The dialog is modal, so this returns only after it closes; getContent then holds the
		// accepted text or "".
		super.setVisible(visible);
		// Cancel, closing the window, or a file that could not be read all leave content empty, so
		// nothing is changed.
		if (!visible || "".equals(getContent())) return;
		StringBuilder pairs = new StringBuilder();
		String first = null;
		for (String line : getContent().split("\n")) {
			if (line.trim().equals("")) continue;
			if (first == null) {
				first = line;
			} else {
				pairs.append(first).append("⊂↹⊃").append(line).append("\n");
				first = null;
			}
		}
		// An odd line left over is kept on its own: lines A, B, C give "A⊂↹⊃B" and "C".
		if (first != null) pairs.append(first).append("\n");
		MainPanel.getInstance().textPanel.setText(pairs.toString());
	}
}
