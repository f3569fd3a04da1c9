/*
 * Applies the dialog's edits to its block when the window is asked to close, such as from its
 * title-bar button.
 */
package subtitle.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 关闭时应用。
 */
final class CloseApplyListener extends WindowAdapter {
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
  CloseApplyListener(TimeAdjustDialog pOwner) {
    owner = pOwner;
  }

  /**
   * 处理。
   * 
   * @param e
   *          事件。
   */
  @Override
  public final void windowClosing(WindowEvent e) {
    // All three fields are committed before any time is read from them.
    owner.startField.commit();
    owner.endField.commit();
    owner.durationField.commit();

    // setEndTime runs after shiftTo, so the end field's time is the last end written to the block.
    owner.timeModel.shiftTo(owner.startField.getTime());
    owner.timeModel.setEndTime(owner.endField.getTime());
  }
}
