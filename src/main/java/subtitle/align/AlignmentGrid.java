/*
 * A 3x3 clickable grid that keeps one AlignmentPosition selected. A click maps the mouse point to
 * a cell and stores the enum constant at index row × 3 + column. paintComponent uses the same
 * index from the ordinal to highlight the cell. Both rely on AlignmentPosition listing its nine
 * constants row by row from the top left.
 */
package subtitle.align;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import subtitle.ui.ThemeColors;

/**
 * 3x3 grid for choosing an alignment. A click selects the cell under the mouse; the grid's own
 * listener is added first, so listeners added later read the new cell.
 */
public final class AlignmentGrid extends JComponent {

	/**
	 * The size of one cell in pixels. The grid is offset by 1 pixel for its border.
	 */
	private static final int CELL = 20;
	private AlignmentPosition position = AlignmentPosition.BM;

	public AlignmentGrid(JPopupMenu owner) {
		// Three cells plus 1 pixel of border on each side: 62x62.
		setPreferredSize(new Dimension(CELL * 3 + 2, CELL * 3 + 2));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				select(e.getX(), e.getY());
			}
		});
	}

	private void select(int x, int y) {
		// Removes the 1-pixel offset and clamps to 0-2, so clicks on the border still pick an edge
		// cell. For example, x = 45 gives column 44 / 20 = 2.
		int col = Math.min(2, Math.max(0, (x - 1) / CELL));
		int row = Math.min(2, Math.max(0, (y - 1) / CELL));
		setPosition(AlignmentPosition.values()[row * 3 + col]);
	}

	public final void setPosition(AlignmentPosition position) {
		this.position = position;
		repaint();
	}

	public final AlignmentPosition getSelectedPosition() {
		return position;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		int selected = position.ordinal();
		for (int i = 0; i < 9; i++) {
			// Cells are laid out row by row from the top left, matching the index used in select.
			int x = 1 + (i % 3) * CELL;
			int y = 1 + (i / 3) * CELL;
			g.setColor(i == selected ? ThemeColors.orangeAccent : ThemeColors.gray40);
			g.fillRect(x + 1, y + 1, CELL - 2, CELL - 2);
			g.setColor(ThemeColors.white150Translucent);
			g.drawRect(x, y, CELL - 1, CELL - 1);
		}
	}
}
