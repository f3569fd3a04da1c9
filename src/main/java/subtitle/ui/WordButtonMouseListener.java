/*
 * Handles clicks on a word button. The plus button ignores them, a right click (BUTTON3) removes
 * the word from the owner's word panel, and any other click inserts the word at the translation
 * field's caret.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.text.BadLocationException;

final class WordButtonMouseListener extends MouseAdapter {

  private WordButton button;
  
  WordButtonMouseListener(WordButton button) {
    super();
    this.button = button;
  }

  public final void mouseClicked(MouseEvent e) {
    if (button.getText().equals("<html>＋</html>")) {
      return;
    }
    if (e.getButton() == MouseEvent.BUTTON3) {
      button.owner.wordPanel.remove(button);
      // revalidate lays the panel out again and repaint clears the removed button. The buttons
      // after it move up one position, so their painted numbers change.
      button.owner.wordPanel.revalidate();
      button.owner.wordPanel.repaint();
      
    } else {
      try {
        button.owner.translationField.getDocument().insertString(button.owner.translationField.getCaretPosition(), button.getText(), null);
      } catch (BadLocationException ex) {}
    }
  }

}
