package subtitle.ui;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * Started when a block becomes active: plays a short, quiet 1 kHz tone as an audible cue. Without
 * a sound device nothing is played.
 */
final class TonePlayerThread extends Thread {

   TonePlayerThread(SubtitleBlock block) {
   }

   public final void run() {
      float rate = 8000.0F;
      // 40 ms of 8-bit signed samples at a tenth of full scale.
      byte[] samples = new byte[320];
      for (int i = 0; i < samples.length; ++i) {
         samples[i] = (byte) (Math.sin(2.0D * Math.PI * 1000.0D * i / rate) * 12.0D);
      }

      try {
         SourceDataLine line = AudioSystem.getSourceDataLine(new AudioFormat(rate, 8, 1, true, false));
         line.open();
         line.start();
         line.write(samples, 0, samples.length);
         line.drain();
         line.close();
      } catch (Exception e) {
      }
   }
}
