/*
 * Sets the alignment number on the style of the menu's current subtitle, using the position
 * selected in the menu's alignment grid when the mouse is clicked.
 */
package app.menu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AlignMouseAdapter extends MouseAdapter {

	private SubtitleStyleMenu owner;

	AlignMouseAdapter(SubtitleStyleMenu menu) {
		this.owner = menu;
	}

	public final void mouseClicked(MouseEvent e) {
		System.out.println("set aligh");
		// The rows map bottom-up like a numeric keypad: the top row is 7, 8, 9, the middle row 4,
		// 5, 6 and the bottom row 1, 2, 3, each from left to right, so TR gives 9.
		switch (owner.alignGrid.getSelectedPosition()) {
		case TL:
			owner.currentSubtitle.getStyle().setAlignment(7);
			break;
		case TM:
			owner.currentSubtitle.getStyle().setAlignment(8);
			break;
		case TR:
			owner.currentSubtitle.getStyle().setAlignment(9);
			break;
		case ML:
			owner.currentSubtitle.getStyle().setAlignment(4);
			break;
		case MM:
			owner.currentSubtitle.getStyle().setAlignment(5);
			break;
		case MR:
			owner.currentSubtitle.getStyle().setAlignment(6);
			break;
		case BL:
			owner.currentSubtitle.getStyle().setAlignment(1);
			break;
		case BM:
			owner.currentSubtitle.getStyle().setAlignment(2);
			break;
		case BR:
			owner.currentSubtitle.getStyle().setAlignment(3);
			break;
		}
	}
}
