package subtitle.ui;

/**
 * Fades a new block in: alpha rises from 0 to 1 in ten steps of 20 ms.
 */
final class FadeInThread extends Thread {

   private SubtitleBlock block;

   FadeInThread(SubtitleBlock block) {
      this.block = block;
   }

   public final void run() {
      for (int i = 1; i <= 10; ++i) {
         try {
            sleep(20L);
         } catch (InterruptedException e) {
            ;
         }

         this.block.setAlpha((float) i / 10.0F);
      }
   }
}
