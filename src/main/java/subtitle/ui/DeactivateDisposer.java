package subtitle.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 窗体失去焦点后关闭。
 */
final class DeactivateDisposer extends WindowAdapter {
  /**
   * 外部。
   */
  private EditDialog owner;

  /**
   * 构造方法。
   * 
   * @param pOwner
   *          外部。
   */
  DeactivateDisposer(EditDialog pOwner) {
    owner = pOwner;
  }

  /**
   * 处理。
   * 
   * @param e
   *          事件。
   */
  @Override
  public final void windowDeactivated(WindowEvent e) {
    // Any deactivation, such as clicking another window, disposes the edit dialog.
    owner.dispose();
  }
}
