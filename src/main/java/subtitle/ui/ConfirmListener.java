/*
 * Handles a click on the OK button: commits the three fields, writes the start and end into the
 * block, then disposes the dialog.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 确定调整。
 */
final class ConfirmListener extends MouseAdapter {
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
  ConfirmListener(TimeAdjustDialog pOwner) {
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
    owner.startField.commit();
    owner.endField.commit();
    owner.durationField.commit();

    owner.timeModel.shiftTo(owner.startField.getTime());
    owner.timeModel.setEndTime(owner.endField.getTime());

    // dispose fires windowClosed, not windowClosing, so CloseApplyListener does not apply the
    // times a second time.
    owner.dispose();
  }
}
