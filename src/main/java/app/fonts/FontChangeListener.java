package app.fonts;

import java.awt.Font;

/**
 * Receives the font FontChooserToolBar builds after any change of family, size, bold or italic.
 */
public interface FontChangeListener {
	/**
	 * <h1>字体改变事件处理接口</h1>
	 * 
	 * @param newFont 新的字体
	 */
	void onFontChanged(Font newFont);
}
