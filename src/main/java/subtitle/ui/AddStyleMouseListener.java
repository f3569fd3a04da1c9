/*
 * Prompts for a name when the add-style button is clicked and appends a new AssStyle with that
 * name to the shared StyleStore.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import subtitle.style.AssStyle;
import subtitle.style.StyleStore;

final class AddStyleMouseListener extends MouseAdapter {
   private StylePanel owner;

   AddStyleMouseListener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      String name;
      // Cancel returns null, and that or an empty entry adds nothing; a name already in the store
      // also returns silently, with no message.
      if((name = JOptionPane.showInputDialog(this.owner, "请输入新ASS样式的名称\n不要带有特殊标点\n尽量只使用英文和数字\n不可以和其他样式的名称重复", "StyleName")) != null && !name.equals("")) {
         for(int i = 0; i < StyleStore.getInstance().getCount(); ++i) {
            if(StyleStore.getInstance().getStyle(i).getName().equals(name)) {
               return;
            }
         }

         StyleStore.getInstance().addStyle(new AssStyle(name));
      }

   }
}
