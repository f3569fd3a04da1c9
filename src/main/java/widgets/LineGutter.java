/*
 * Paints a 48-pixel column beside a JTextArea with one right-aligned label per text line, placed
 * at the view position of the line's start. A caret listener repaints on every caret move, so
 * LINE_NUM highlights the caret's line and LINE_LENGTH highlights lines longer than the
 * RenderSettings threshold.
 */
package widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

import app.settings.RenderSettings;

/**
 * 文本编辑框左侧的行号栏：LINE_NUM显示每行编号并高亮当前行，LINE_LENGTH显示每行字数并高亮超过字数上限的行。
 */
public final class LineGutter extends JComponent {

	private JTextArea textArea;
	private GutterMode mode = GutterMode.LINE_NUM;

	public LineGutter(JTextArea textArea) {
		this.textArea = textArea;
		setFont(textArea.getFont());
		// Revalidate as well, since the preferred height follows the text area's.
		textArea.addCaretListener(e -> {
			revalidate();
			repaint();
		});
	}

	public final void setMode(GutterMode mode) {
		this.mode = mode;
	}

	/**
	 * 行号栏没有外观代理，调用者用updateUI让它按当前模式和字数上限重绘
	 */
	@Override
	public void updateUI() {
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(48, textArea.getPreferredSize().height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(new Color(45, 45, 45));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(textArea.getFont());
		// The -1 limit keeps trailing empty strings, so "a\n" yields two lines, matching the text
		// area's line count.
		String[] lines = textArea.getText().split("\n", -1);
		int caretLine = 0;
		try {
			caretLine = textArea.getLineOfOffset(textArea.getCaretPosition());
			for (int i = 0; i < lines.length; i++) {
				Rectangle r = textArea.modelToView(textArea.getLineStartOffset(i));
				// modelToView returns null before the area is laid out; drawing stops there.
				if (r == null) return;
				boolean hot = mode == GutterMode.LINE_NUM ? i == caretLine : lines[i].length() > RenderSettings.getInstance().getTextTooLongThreshold();
				g.setColor(hot ? new Color(250, 115, 0) : new Color(150, 150, 150));
				String label = mode == GutterMode.LINE_NUM ? String.valueOf(i + 1) : String.valueOf(lines[i].length());
				g.drawString(label, getWidth() - 6 - g.getFontMetrics().stringWidth(label), r.y + g.getFontMetrics().getAscent());
			}
		} catch (BadLocationException e) {
			// 文本正在变化时跳过这一次绘制
		}
	}
}
