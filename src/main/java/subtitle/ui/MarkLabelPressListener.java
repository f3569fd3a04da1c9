package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import ffmpeg.FfmpegLocator;

/**
 * Right press opens the mark menu with the mark's type checked. A left press starts a drag; on
 * release the mark takes the time under its new place, or is deleted when it was dragged off the
 * ruler (the "删除该标记" hint was showing).
 */
final class MarkLabelPressListener extends MouseAdapter {

    private MarkLabel label;

    MarkLabelPressListener(MarkLabel label) {
        this.label = label;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            switch (label.markType) {
                case 100:
                    label.startRadio.setSelected(true);
                    break;
                case 900:
                    label.endRadio.setSelected(true);
                    break;
                default:
                    label.standardRadio.setSelected(true);
                    break;
            }
            label.popupMenu.show(label, e.getX(), e.getY());
            return;
        }
        label.pressX = e.getX();
        label.pressY = e.getY();
        label.dragging = false;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (!label.dragging) {
            return;
        }
        label.dragging = false;
        label.setSize(9, 14);
        if (label.popup != null) {
            label.popup.hide();
            label.popup = null;
            MarkLabel.deleteMark(label);
        } else {
            // The mark's left edge sits 4 px before its time.
            label.setTime(FfmpegLocator.pixelToTime(label.getX() + 4));
        }
        TimelinePanel2.getInstance().repaintTimeline(false);
    }
}
