/*
 * On a right click in the duration field, runs the same steps DurationDragListener runs on a drag:
 * the end becomes start plus duration, the block takes both times, and the bounds are rebuilt.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 持续时间右键完成调整。
 */
final class DurationRightClickListener extends MouseAdapter {
  /**
   * 外部。
   */
  private TimeAdjustDialog owner;

  /**
   * 构造方法。
   * 
   * @param pOwner
   *          外部。
   */
  DurationRightClickListener(TimeAdjustDialog pOwner) {
    owner = pOwner;
  }

  /**
   * 处理。
   * 
   * @param e
   *          事件。
   */
  @Override
  public final void mouseClicked(MouseEvent e) {
    // Only BUTTON3 acts, so left and middle clicks do nothing.
    if (e.getButton() == MouseEvent.BUTTON3) {
      owner.endField.setTime(owner.startField.getMillis() + owner.durationField.getMillis());

      owner.timeModel.setStartTime(owner.startField.getMillis());

      owner.endField.setMinimum(owner.startField.getMillis() + 1);

      owner.timeModel.setEndTime(owner.endField.getMillis());

      owner.startField.setLimit(owner.endField.getMillis() - 1);

      // The duration is recomputed last from end minus start, so it matches whatever end endField
      // holds after setMinimum.
      owner.durationField.setTime(owner.endField.getMillis() - owner.startField.getMillis());
    }
  }
}
