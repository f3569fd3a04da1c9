/*
 * Checks TimecodeFormat's formatTime and parseTime across subtitle, SMPTE, frame-count and
 * rational formats, the third argument being the frame rate.
 */
package subtitle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TimecodeFormatTest {

	@Test
	public void srtAndVttRoundTrip() {
		// 3723004 ms is 1 h, 2 min, 3 s and 4 ms; srt puts a comma before the milliseconds, vtt a
		// dot.
		assertEquals("01:02:03,004", TimecodeFormat.formatTime(3723004, TimecodeFormat.srt, 25));
		assertEquals("01:02:03.004", TimecodeFormat.formatTime(3723004, TimecodeFormat.vtt, 25));
		assertEquals(3723004, TimecodeFormat.parseTime("01:02:03,004", TimecodeFormat.srt, 25));
		assertEquals(-1500, TimecodeFormat.parseTime("-00:00:01,500", TimecodeFormat.srt, 25));
		assertEquals("-00:00:01,500", TimecodeFormat.formatTime(-1500, TimecodeFormat.srt, 25));
	}

	@Test
	public void smpteFramesAndDropFrame() {
		assertEquals("00:00:00:12", TimecodeFormat.formatTime(500, TimecodeFormat.smpte, 25));
		// At 25 fps a frame is 40 ms, so 1 s plus 12 frames is 1000 + 480 = 1480.
		assertEquals(1480, TimecodeFormat.parseTime("00:00:01:12", TimecodeFormat.smpte, 25));
		assertEquals("00;10;00;00", TimecodeFormat.formatTime(600000, TimecodeFormat.smpte_drop, 29.97f));
		// At 25 fps drop-frame formatTime returns null.
		assertNull(TimecodeFormat.formatTime(600000, TimecodeFormat.smpte_drop, 25));
	}

	@Test
	public void framesAndRationalTime() {
		assertEquals("50", TimecodeFormat.formatTime(2000, TimecodeFormat.total_frames, 25));
		assertEquals("5000/2500s", TimecodeFormat.formatTime(2000, TimecodeFormat.fcpx, 25));
		assertEquals("1001/30000s", TimecodeFormat.formatTime(0, TimecodeFormat.fcpx, 29.97f));
		assertEquals(-1, TimecodeFormat.parseTime("ab:cd:ef,ghi", TimecodeFormat.srt, 25));
	}
}
