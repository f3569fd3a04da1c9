/*
 * While the duration field is dragged, sets the end to start plus duration and writes start and
 * end into the block. It then rebuilds the end minimum, the start limit and the duration from the
 * new end.
 */
package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * 持续时间拖动。
 */
final class DurationDragListener extends MouseMotionAdapter {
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
  DurationDragListener(TimeAdjustDialog pOwner) {
    owner = pOwner;
  }

  /**
   * 处理。
   * 
   * @param e
   *          事件。
   */
  @Override
  public final void mouseDragged(MouseEvent e) {
    // Example: start 1000 and duration 2500 give end 3500, end minimum 1001, start limit 3499 and
    // duration 2500.
    owner.endField.setTime(owner.startField.getMillis() + owner.durationField.getMillis());

    owner.timeModel.setStartTime(owner.startField.getMillis());

    owner.endField.setMinimum(owner.startField.getMillis() + 1);

    owner.timeModel.setEndTime(owner.endField.getMillis());

    owner.startField.setLimit(owner.endField.getMillis() - 1);

    owner.durationField.setTime(owner.endField.getMillis() - owner.startField.getMillis());
  }
}
