package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 取消调整。
 */
final class CancelListener extends MouseAdapter {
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
  CancelListener(TimeAdjustDialog pOwner) {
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
