/*
 * While the start field is dragged, copies the start into the block, raises the end minimum to
 * start plus 1, copies the end, and then caps the start at end minus 1.
 */
package subtitle.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * 拖动完成调整。
 */
final class StartDragListener extends MouseMotionAdapter {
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
  StartDragListener(TimeAdjustDialog pOwner) {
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

    // Example: start 2000 and end 2600 give end minimum 2001, start limit 2599 and duration 600.
    owner.startField.setLimit(owner.endField.getMillis() - 1);

    owner.durationField.setTime(owner.endField.getMillis() - owner.startField.getMillis());
  }
}
