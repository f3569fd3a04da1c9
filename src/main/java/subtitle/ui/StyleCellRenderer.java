/*
 * Renders each style list entry by loading the named AssStyle from StyleStore into this single
 * reused cell component.
 */
package subtitle.ui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

import widgets.StyleCellBase;
import subtitle.style.StyleStore;

final class StyleCellRenderer extends StyleCellBase implements ListCellRenderer {
   StyleCellRenderer(StylePanel panel) {
   }

   @Override
   public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      this.setStyle(StyleStore.getInstance().findStyle((String)value));
      // Only a selected real row is highlighted; index -1 always renders plain.
      if(isSelected && index != -1) {
         this.setHighlighted(true);
      } else {
         this.setHighlighted(false);
      }

      return this;
   }
}
