package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MainRefreshClickListener extends MouseAdapter {
  
  private TranslationEditor owner;
  
  MainRefreshClickListener(TranslationEditor owner) {
    super();
    this.owner = owner;
  }
  
  /**
   * A click with any mouse button reloads the editor content.
   */
  public final void mouseClicked(MouseEvent e) {
    owner.refreshContent();
    
  }
  
}
