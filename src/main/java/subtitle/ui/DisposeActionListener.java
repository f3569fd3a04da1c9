/*
 * Disposes the color converter dialog it was built with whenever its action fires, as from the OK
 * button.
 */
package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeActionListener implements ActionListener {
  
  private ColorConverterDialog owner;
  
  DisposeActionListener(ColorConverterDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    owner.dispose();
  }
  
}
