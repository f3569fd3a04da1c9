package subtitle.ui;

import org.daltanix.main.ActiveDocumentHolder;

import app.settings.PreferencesStore;

/**
 * Runs when a block becomes active during playback: redraws its outline and shows its text in
 * the bottom bar, without ASS tags when the preview-without-tags preference is on.
 */
final class HtmlRepaintTask implements Runnable {

   private SubtitleBlock block;

   HtmlRepaintTask(SubtitleBlock block) {
      this.block = block;
   }

   public final void run() {
      this.block.repaint();
      String text = this.block.getTextFor(false, "");
      if (PreferencesStore.getInstance().isPreviewNoTag()) {
         text = text.replaceAll("\\{.*?\\}", "");
      }

      ActiveDocumentHolder.getInstance().setCurrentText(text);
   }
}
