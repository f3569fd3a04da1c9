/*
 * Chooses what LineGutter prints per line: its 1-based number or its length.
 */
package widgets;

/**
 * 文本编辑框左侧显示的内容：每行编号，或每行字数。
 */
public enum GutterMode {
	LINE_NUM, LINE_LENGTH
}
