package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 重设调整。
 */
final class ResetListener extends MouseAdapter {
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
  ResetListener(TimeAdjustDialog pOwner) {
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
    // These are the same steps as CloseApplyListener and ConfirmListener, but the dialog stays open
    // afterwards.
    owner.startField.commit();
    owner.endField.commit();
    owner.durationField.commit();

    owner.timeModel.shiftTo(owner.startField.getTime());
    owner.timeModel.setEndTime(owner.endField.getTime());
  }
}
