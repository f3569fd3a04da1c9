/*
 * Renders table cells as word-wrapping text areas and grows each row to fit its tallest cell. Each
 * call applies the table's selection, focus and font styling, then sets the text. It then measures
 * the wrapped height at the column's width, records it by row and column, and sets the row to the
 * largest height recorded for it. Heights are updated only when a cell is rendered, so each
 * recorded height reflects the last time that cell was painted.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public final class WrappingTableCellRenderer extends JTextArea implements TableCellRenderer {

	/**
	 * Lists of measured preferred heights, indexed by row and then by column; both levels grow on
	 * demand and are never shrunk.
	 */
	private List cellHeights;

	public WrappingTableCellRenderer() {
		this.cellHeights = new ArrayList();
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setOpaque(true);
	}

	/**
	 * implements interface method:
	 *
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean,
	 *      boolean, int, int)
	 */
	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			this.setForeground(table.getSelectionForeground());
			this.setBackground(table.getSelectionBackground());
		} else {
			this.setForeground(table.getForeground());
			this.setBackground(table.getBackground());
		}

		this.setFont(table.getFont());

		// A focused editable cell takes the look-and-feel focus colours, overriding the selection
		// colours set above.
		if (hasFocus) {
			this.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			if (table.isCellEditable(row, column)) {
				this.setForeground(UIManager.getColor("Table.focusCellForeground"));
				this.setBackground(UIManager.getColor("Table.focusCellBackground"));
			}
		} else {
			this.setBorder(new EmptyBorder(1, 2, 1, 2));
		}

		// A null value shows as empty text rather than the word null.
		if (value != null) {
			this.setText(value.toString());
		} else {
			this.setText("");
		}

		//关键代码,根据每列的宽度调整cell的宽度，及row的高度
		this.adjustRowHeight(table, row, column);
		return this;
	}

	private void adjustRowHeight(JTable table, int row, int column) {
		//cellRender是一个JTextArea，对于给定的table和row/column，为了计算当前cell的最佳高度，把它的宽度设置为列宽
		int cWidth = table.getTableHeader().getColumnModel().getColumn(column).getWidth();
		// Fixing the width to the column width makes the wrapped line count, and so the preferred
		// height, match that column.
		this.setSize(new Dimension(cWidth, 1000));
		int prefH = this.getPreferredSize().height;
		//更新存放该行中每列的cell最佳高度的map(cellHeights[row])
		while (this.cellHeights.size() <= row) {
			// The argument is only an initial capacity; the loop below pads the list with zeros up
			// to the column index.
			this.cellHeights.add(new ArrayList(column));
		}
		List list = ((List) this.cellHeights.get(row));
		while (list.size() <= column) {
			list.add(Integer.valueOf(0));
		}
		list.set(column, prefH);
		//取该行最高的cell作为row高度
		int rowHeight = prefH;
		// Unrendered columns still hold 0, so they never raise the row height.
		for (Integer cellHeight : (List<Integer>) list) {
			if (cellHeight > rowHeight) {
				rowHeight = cellHeight;
			}
		}
		// The height is set only when it differs, so a render that changes nothing does not
		// trigger a relayout and repaint.
		if (table.getRowHeight(row) != rowHeight) {
			table.setRowHeight(row, rowHeight);
		}
	}

}
