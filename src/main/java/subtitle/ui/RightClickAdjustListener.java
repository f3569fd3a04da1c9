package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 右键完成调整。
 */
final class RightClickAdjustListener extends MouseAdapter {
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
  RightClickAdjustListener(TimeAdjustDialog pOwner) {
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
    // Only a right click acts. The order matters: the block end is read back from endField after
    // setMinimum, and the duration is recomputed last.
    if (e.getButton() == MouseEvent.BUTTON3) {
      owner.timeModel.setStartTime(owner.startField.getMillis());

      owner.endField.setMinimum(owner.startField.getMillis() + 1);

      owner.timeModel.setEndTime(owner.endField.getMillis());

      owner.startField.setLimit(owner.endField.getMillis() - 1);

      owner.durationField.setTime(owner.endField.getMillis() - owner.startField.getMillis());
    }
  }
}
