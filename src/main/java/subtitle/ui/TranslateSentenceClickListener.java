package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TranslateSentenceClickListener extends MouseAdapter {
  
  private TransHelperDialog owner;
  
  TranslateSentenceClickListener(TransHelperDialog owner) {
    super();
    this.owner = owner;
  }
  
  /**
   * A click with any mouse button translates the whole sentence online, as F4 does.
   */
  public final void mouseClicked(MouseEvent e) {
    owner.translateSentence();
    
  }
  
}
