package subtitle.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JScrollPane;

/**
 * Keys released while the timeline has no focus never reach it, so losing focus undoes what a
 * held key set: Alt turns wheel scrolling off, Shift sets pendingRepaint.
 */
final class TimelineFocusListener extends FocusAdapter {

	private TimelinePanel2 owner;

	TimelineFocusListener(TimelinePanel2 owner) {
		this.owner = owner;
	}

	@Override
	public final void focusLost(FocusEvent e) {
		owner.pendingRepaint = false;
		if (owner.getParent() != null && owner.getParent().getParent() instanceof JScrollPane) {
			owner.getScrollPane().setWheelScrollingEnabled(true);
		}
	}
}
