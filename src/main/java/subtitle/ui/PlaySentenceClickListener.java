/*
 * Mouse handler that plays the current translation entry through SubtitleBlock, only while the
 * owning dialog has an entry current; a click with any button counts.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PlaySentenceClickListener extends MouseAdapter {
  
  private TransHelperDialog owner;
  
  PlaySentenceClickListener(TransHelperDialog owner) {
    super();
    this.owner = owner;
  }
  
  public final void mouseClicked(MouseEvent e) {
    // Does nothing until an editor entry is current.
    if (owner.currentEntry != null) {
      SubtitleBlock.playTranslationEntry();
    }
    
  }
  
}
