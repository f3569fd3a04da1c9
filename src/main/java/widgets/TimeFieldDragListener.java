/*
 * Press records the position and committed time; each drag sets that time plus 10 ms per pixel
 * moved, clamped by setTime.
 */
package widgets;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TimeFieldDragListener extends MouseAdapter {

	private TimeField field;

	TimeFieldDragListener(TimeField field) {
		this.field = field;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		field.pressX = e.getX();
		field.pressMillis = field.getTime();
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		// 向右拖拽增加时间，向左减少
		field.setTime(field.pressMillis + (long) (e.getX() - field.pressX) * TimeField.MS_PER_PIXEL);
	}
}
