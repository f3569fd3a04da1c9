package subtitle.ui;

import java.awt.Container;

import javax.swing.SwingUtilities;

/**
 * Fades a removed block out (alpha from 1 to 0 in ten steps of 20 ms), then takes it off the
 * timeline.
 */
final class FadeOutThread extends Thread {

   private SubtitleBlock block;

   FadeOutThread(SubtitleBlock block) {
      this.block = block;
   }

   public final void run() {
      for (int i = 9; i >= 0; --i) {
         try {
            sleep(20L);
         } catch (InterruptedException e) {
            ;
         }

         this.block.setAlpha((float) i / 10.0F);
      }

      SwingUtilities.invokeLater(() -> {
         Container parent = this.block.getParent();
         if (parent != null) {
            parent.remove(this.block);
            parent.repaint();
         }
      });
   }
}
