/*
 * Shows a toolbar with a family combo, a size combo and bold and italic checkboxes, builds a Font
 * from the current selections and passes it to the registered listener. Changes arrive by two
 * routes: item events from the four controls, and FontListCellRenderer reporting the highlighted
 * row index through selectFontIndex and selectSizeIndex while it paints. applyFont builds the font
 * from the stored indices rather than the combos' own selection. setCurrentFont loads a font into
 * the controls with suppressUpdates raised, so that loading sends no notifications.
 */
package app.fonts;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public final class FontChooserToolBar extends JToolBar implements ItemListener {
	private final JComboBox fontCombo;
	private final JComboBox sizeCombo;
	private final JCheckBox boldCheck;
	private final JCheckBox italicCheck;
	/**
	 * Holds at most one listener, because addFontListener clears the list before adding.
	 */
	private final List listeners = new ArrayList();
	/**
	 * Index 5 of this array is 12, matching the initial selectedSizeIndex.
	 */
	private final Integer[] sizes = { 7, 8, 9, 10, 11, 12, 14, 18, 20, 22, 24, 36 };
	/**
	 * Stays -1 until the renderer reports a family row or setCurrentFont reads the combo's index
	 * back.
	 */
	private int selectedFontIndex = -1;
	private int selectedSizeIndex = 5;// size=12
	/**
	 * 批量更新<br>
	 * 清除不需要的字体变更事件
	 */
	private boolean suppressUpdates = false;
	
	public FontChooserToolBar() {
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		JPanel checkBoxPanel = null;
		JLabel fontLabel = null;
		JLabel sizeLabel = null;
		
		checkBoxPanel = new JPanel();
		fontCombo = new JComboBox(families);
		// The renderer draws each family in its own face and feeds the highlighted index back into
		// this toolbar.
		fontCombo.setRenderer(new FontListCellRenderer(this, FontAttribute.font));
		fontCombo.addItemListener(this);
		fontLabel = new JLabel("字体: ");
		checkBoxPanel.add(fontLabel);
		checkBoxPanel.add(fontCombo);
		// 字号列表
		sizeCombo = new JComboBox(sizes);
		sizeCombo.setRenderer(new FontListCellRenderer(this, FontAttribute.size));
		// The initial size is selected before the listener is attached, so this first selection
		// fires no event here.
		sizeCombo.setSelectedIndex(5);
		sizeCombo.addItemListener(this);
		sizeLabel = new JLabel("字号: ");
		checkBoxPanel.add(sizeLabel);
		checkBoxPanel.add(sizeCombo);
		// 加粗CheckBox
		boldCheck = new JCheckBox("加粗");
		boldCheck.addItemListener(this);
		checkBoxPanel.add(boldCheck);
		// 倾斜CheckBox
		italicCheck = new JCheckBox("倾斜");
		italicCheck.addItemListener(this);
		checkBoxPanel.add(italicCheck);
		add(checkBoxPanel, BorderLayout.CENTER);
		
        this.setVisible(true);
	}
	
	/**
	 * Recomputes only when the index actually changes, so repeated repaints of the same
	 * highlighted row do not notify the listener again.
	 */
	public final void selectFontIndex(int selectedIndex) {
		if (selectedFontIndex != selectedIndex) {
			selectedFontIndex = selectedIndex;
			applyFont();
		}
	}
	
	public final void selectSizeIndex(int selectedIndex) {
		if (selectedSizeIndex != selectedIndex) {
			selectedSizeIndex = selectedIndex;
			applyFont();
		}
		
	}
	
	/**
	 * The combos and checkboxes fire item events synchronously during the calls below, and the
	 * raised flag keeps each of them from building a font.
	 */
	public final void setCurrentFont(Font font) {
		suppressUpdates = true;
		
		// Selects only if a family equals the font's name; otherwise the combo keeps its previous
		// selection.
		fontCombo.setSelectedItem(font.getName());
		fontCombo.setFont(font);
		System.out.println("JFontChooserToolBar.setCurrentSelectedFont()");
		// Reading the index back keeps the stored index in step with the combo for the next
		// applyFont.
		selectedFontIndex = fontCombo.getSelectedIndex();

		// getSize is boxed to Integer and matches only sizes in the list; a 13-point font leaves
		// the previous size selected.
		sizeCombo.setSelectedItem(font.getSize());
		selectedSizeIndex = sizeCombo.getSelectedIndex();

		boldCheck.setSelected(font.isBold());
		italicCheck.setSelected(font.isItalic());

		suppressUpdates = false;
	}
	
	/**
	 * 获取当前选择的字号
	 */
	public final int getSelectedSize() {
		// Safe to cast because the size combo is filled only from the Integer array.
		return (Integer) sizeCombo.getSelectedItem();
	}
	
	/**
	 * <h1>添加字体事件监听</h1>
	 * <br>
	 * 已有的监听会被清除
	 * @param listener 字体事件监听
	 */
	public final void addFontListener(FontChangeListener listener) {
		listeners.clear();
		listeners.add(listener);
	}

	private void notifyFontListeners(Font newFont) {
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			FontChangeListener listener = (FontChangeListener) i.next();
			listener.onFontChanged(newFont);
		}
	}

	/**
	 * Style is composed from both checkboxes: both ticked gives BOLD | ITALIC, one ticked gives
	 * that style alone, none gives PLAIN.
	 */
	private void applyFont() {
		if (!suppressUpdates) {
			Font newFont = null;
			String fontName = (String) fontCombo.getItemAt(selectedFontIndex);
			Integer fontSize = (Integer) sizeCombo.getItemAt(selectedSizeIndex);
			int fontStyle = Font.PLAIN;
			if (boldCheck.isSelected() && italicCheck.isSelected())
				fontStyle = Font.BOLD | Font.ITALIC;
			else if (boldCheck.isSelected())
				fontStyle = Font.BOLD;
			else if (italicCheck.isSelected())
				fontStyle = Font.ITALIC;

			newFont = new Font(fontName, fontStyle, fontSize.intValue());
			notifyFontListeners(newFont);
		}
	}

	/**
	 * Handles every item event from the four controls, deselection included, by rebuilding the
	 * font. The combos are revalidated because the family rows are rendered at the selected size.
	 */
	@Override
	public final void itemStateChanged(ItemEvent ie) {
		this.applyFont();
		this.fontCombo.revalidate();
		this.sizeCombo.revalidate();
	}

}
