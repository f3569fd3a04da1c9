/*
 * Renders rows for the toolbar's combos: each family row is drawn in its own family at the
 * toolbar's selected size. A row painted as selected with a real index also pushes that index to
 * the toolbar, so highlighting a row applies it. Index -1 is the combo's closed display area and
 * is skipped.
 */
package app.fonts;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

/**
 * <h1>字体与字号组合ComboBox菜单项渲染器</h1>
 */
public final class FontListCellRenderer extends DefaultListCellRenderer {
	
	private final FontChooserToolBar toolBar;
	private final FontAttribute target;
	
	public FontListCellRenderer(FontChooserToolBar toolBar, FontAttribute target) {
		this.toolBar = toolBar;
		this.target = target;
	}

	@Override
	public final Component getListCellRendererComponent(
				JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		
		JComponent item = (JComponent) super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus);
		
		if (target.equals(FontAttribute.font)) {
			String familyName = (String) value;
			item.setFont(new Font(familyName, Font.PLAIN, toolBar.getSelectedSize()));
		}
		if (isSelected && index != -1) {
			if (target.equals(FontAttribute.font)) {
				toolBar.selectFontIndex(index);
			} else if (target.equals(FontAttribute.size)) {
				toolBar.selectSizeIndex(index);
			}
		}
		return item;
	}
}
