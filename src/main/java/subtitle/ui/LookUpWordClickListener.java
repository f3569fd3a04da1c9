package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LookUpWordClickListener extends MouseAdapter {
  
  private TransHelperDialog owner;
  
  LookUpWordClickListener(TransHelperDialog owner) {
    super();
    this.owner = owner;
  }
  
  /**
   * A click with any mouse button looks up the selected word, as F3 does.
   */
  public final void mouseClicked(MouseEvent e) {
    owner.lookUpSelectedWord();
  }
  
}
