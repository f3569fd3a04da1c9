/*
 * On a click with any button, if the dialog has a current entry, passes that entry's start time
 * and 500 to the shared WidgetRegistry's addOrUpdate.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import subtitle2.WidgetRegistry;

final class InsertMarkClickListener extends MouseAdapter {
  
  private TransHelperDialog owner;
  
  InsertMarkClickListener(TransHelperDialog owner) {
    super();
    this.owner = owner;
  }
  
  public final void mouseClicked(MouseEvent e) {
    if (owner.currentEntry != null) {
      WidgetRegistry.getInstance().addOrUpdate(owner.currentEntry.startTime, 500);
    }
    
  }
  
}
