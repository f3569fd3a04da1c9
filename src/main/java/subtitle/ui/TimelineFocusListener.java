package subtitle.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JScrollPane;

/**
 * Keys released while the timeline has no focus never reach it, so losing focus undoes what a
 * held key set: Alt turns wheel scrolling off, Shift sets pendingRepaint.
 */
final class TimelineFocusListener implements FocusListener {

	private TimelinePanel2 owner;

	TimelineFocusListener(TimelinePanel2 owner) {
		this.owner = owner;
	}

	@Override
	public final void focusGained(FocusEvent e) {
	}

	@Override
	public final void focusLost(FocusEvent e) {
		owner.pendingRepaint = false;
		if (owner.getParent() != null && owner.getParent().getParent() instanceof JScrollPane) {
			owner.getScrollPane().setWheelScrollingEnabled(true);
		}
	}
}
