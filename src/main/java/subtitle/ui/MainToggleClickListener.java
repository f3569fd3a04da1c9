package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MainToggleClickListener extends MouseAdapter {
  
  private TranslationEditor owner;
  
  MainToggleClickListener(TranslationEditor owner) {
    super();
    this.owner = owner;
  }
  
  /**
   * A click with any mouse button toggles the reference.
   */
  public final void mouseClicked(MouseEvent e) {
    owner.toggleReference();
  }
  
}
