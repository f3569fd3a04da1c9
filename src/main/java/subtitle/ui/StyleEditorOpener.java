/*
 * Runnable queued by StylePanel.editStyle that opens a StyleEditorDialog on the style named
 * selectedStyleName when it runs.
 */
package subtitle.ui;

import subtitle.style.StyleStore;

final class StyleEditorOpener implements Runnable {
   private StylePanel owner;

   StyleEditorOpener(StylePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      new StyleEditorDialog(StyleStore.getInstance().findStyle(this.owner.selectedStyleName)).setVisible(true);
   }
}
