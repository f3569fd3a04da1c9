package app.fonts;

/**
 * <h1>定义字体的属性</h1>
 * 字体属性包括：<br>
 * 字体、字号
 */
public enum FontAttribute {
	/**
	 * Tells FontListCellRenderer which toolbar index a selected row updates.
	 */
	font, size;
}
