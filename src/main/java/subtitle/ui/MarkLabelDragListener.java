package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/**
 * Dragging a mark moves it along the ruler with a guide line below it. Dragging it more than 40
 * px away vertically shows the "删除该标记" hint; releasing there deletes the mark.
 */
final class MarkLabelDragListener extends MouseMotionAdapter {

    private MarkLabel label;

    MarkLabelDragListener(MarkLabel label) {
        this.label = label;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        label.dragging = true;
        // Taller than the 14-px icon, the label paints its guide line.
        label.setSize(9, 200);
        // x -4 is time 0: the mark's left edge sits 4 px before its time.
        label.setLocation(Math.max(-4, label.getX() + e.getX() - label.pressX), label.getY());
        boolean away = Math.abs(e.getY() - label.pressY) > 40;
        if (away && label.popup == null) {
            label.popup = PopupFactory.getSharedInstance().getPopup(label, label.deleteHintLabel, e.getXOnScreen() + 12, e.getYOnScreen() + 12);
            label.popup.show();
        } else if (!away && label.popup != null) {
            label.popup.hide();
            label.popup = null;
        }
        TimelinePanel2.getInstance().repaintTimeline(false);
    }
}
