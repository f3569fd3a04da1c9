package subtitle.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.daltanix.main.DaltaNix;

import app.settings.RenderSettings;
import subtitle2.TimelineManager;

/**
 * 文本部分回车完成编辑、按Esc关闭、F1切换字幕
 **/
final class EditKeyListener implements KeyListener {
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
  EditKeyListener(EditDialog pOwner) {
    owner = pOwner;
  }

  /**
   * 处理。
   * 
   * @param e
   *          事件。
   */
  @Override
  public final void keyTyped(KeyEvent e) {
  }

  /**
   * 处理。
   * 
   * @param e
   *          事件。
   */
  @Override
  public final void keyReleased(KeyEvent e) {
  }

  /**
   * 处理。
   * 
   * @param e
   *          事件。
   */
  @Override
  public final void keyPressed(KeyEvent e) {
    int code;

    // Enter always saves the field text to the block first, so every Enter combination below keeps
    // what was typed.
    if ((code = e.getKeyCode()) == KeyEvent.VK_ENTER) {
      owner.getBlock().setTextAsync(owner.textField.getText());

      if (!e.isControlDown() && !e.isMetaDown()) {
        // Alt+回车：在选区或光标处拆分字幕
        if (e.isAltDown() && owner.textField.getCaretPosition() < owner.textField.getText().length()) {
          String text1, text2;

          // With a selection, the selected text moves to the new block and the rest stays:
          // "abcdef" with "cd" selected keeps "abef" and moves "cd".
          if (owner.textField.getSelectedText() != null) {
            text1 = owner.textField.getText().substring(0,
                owner.textField.getSelectionStart())
                + owner.textField.getText().substring(
                    owner.textField.getSelectionEnd(), owner.textField.getText().length());
            text2 = owner.textField.getSelectedText();
          } else {
            text1 = owner.textField.getText()
                .substring(0, owner.textField.getCaretPosition());
            text2 = owner.textField.getText().substring(owner.textField.getCaretPosition(),
                owner.textField.getText().length());
          }

          // A block on the last allowed layer cannot be split and keeps its whole text.
          if (TimelineManager.getInstance().splitBlock(owner.getBlock(), text2,
              RenderSettings.getInstance().isAutoLinkAttribute(), true) != null) {
            owner.textField.setText(text1);
            owner.getBlock().setTextAsync(text1);
          }
        }
      } else if (!e.isAltDown() && !RenderSettings.getInstance().isAutoLinkAttribute()) {
        // Ctrl or Meta with Enter splits off a "->" block; the third argument is true when Alt is
        // held or auto-linking is on.
        TimelineManager.getInstance().splitBlock(owner.getBlock(), "->",
            false, true);
      } else {
        TimelineManager.getInstance().splitBlock(owner.getBlock(), "->",
            true, true);
      }

      owner.dispose();
    } else if (code == KeyEvent.VK_ESCAPE) {
      owner.dispose();
    } else if (code == KeyEvent.VK_F1) {
      // F1 leaves the dialog open.
      DaltaNix.getInstance().toggleSubtitle();
    }
  }
}
