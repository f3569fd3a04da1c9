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
    // This only closes. dispose does not fire windowClosing, so CloseApplyListener does not run
    // here.
    owner.dispose();
  }
}
