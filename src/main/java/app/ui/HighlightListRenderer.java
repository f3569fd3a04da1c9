/*
 * Renders every list cell with one shared StyledLabel, highlighted only when the cell is selected.
 * When the selected row index changes, it passes that row's value to a LineSelectionListener.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

import widgets.StyledLabel;

public final class HighlightListRenderer extends StyledLabel implements ListCellRenderer {

	/**
	 * Last row reported to the listener; -1 means none. setSelectedRow lets callers reset it so
	 * the same row is reported again.
	 */
	private int selectedRow = -1;
	private LineSelectionListener selectionListener;

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The value is cast to String, so the list model must hold strings.
		setName((String) value);
		if (!isSelected || index == -1) {
			setHighlighted(false);
		} else {
			setHighlighted(true);
			// notify the listener only when the selected row changes
			if (selectedRow != index) {
				selectedRow = index;
				if (selectionListener != null) {
					selectionListener.onSelect((String) value);
				}
			}
		}
		return this;
	}

	public final void setSelectedRow(int row) {
		this.selectedRow = row;
	}

	public final void setSelectionListener(LineSelectionListener listener) {
		this.selectionListener = listener;
	}
}
