/*
 * While the end field is dragged, writes the start and end fields into the block and sets each
 * field's bound from the other: end minimum is start plus 1 and start limit is end minus 1.
 */
package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * 结束时间拖动。
 */
final class EndDragListener extends MouseMotionAdapter {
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
  EndDragListener(TimeAdjustDialog pOwner) {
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
    owner.timeModel.setStartTime(owner.startField.getMillis());

    owner.endField.setMinimum(owner.startField.getMillis() + 1);

    owner.timeModel.setEndTime(owner.endField.getMillis());

    owner.startField.setLimit(owner.endField.getMillis() - 1);

    // Example: start 1000 and end 3500 give end minimum 1001, start limit 3499 and duration 2500.
    owner.durationField.setTime(owner.endField.getMillis() - owner.startField.getMillis());
  }
}
