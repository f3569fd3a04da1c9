/*
 * Converts between millisecond positions and timecode strings in the formats selected by the int
 * constants, using a frame rate for the frame-based ones. formatTime splits the absolute value
 * into hours, minutes, seconds and a sub-second part, with a minus prefix for negatives. parseTime
 * reads fixed character positions back and reapplies the sign. fcp7 and fcpx are only formatted
 * and have no parser.
 */
package subtitle2;

public final class TimecodeFormat
{
  // 预设好下面这些帧率
  public static final float frameRates[] =
  {
    15.00f,
    23.976f,
    24.00f,
    25.000f,
    29.97f,
    30.00f,
    48.00f,
    50.00f,
    59.94f,
    60.00f,
    72.00f,
    96.00f
  };

  // 时间码显示格式
  public static final int strict_minutes  = 200;
  public static final int total_frames    = 300;
  public static final int hh_mm_ss        = 401;
  public static final int hh_mm_ss_zero   = 402;
  public static final int smpte           = 601;
  public static final int smpte_drop      = 602;
  public static final int srt             = 100;
  public static final int vtt             = 500;
  public static final int fcp7            = 700;
  public static final int fcpx            = 2000;

  /**
   * 用于将毫秒转换为一定格式的时间码字符串
   *
   * @param position 毫秒
   * @param timecodeFormat 时间码格式
   * @param frame_rate 帧率
   * @return 时间码字符串，不支持的格式返回null
   */
  public static String formatTime(long position, int timecodeFormat, float frame_rate)
  {
    // Holds only the optional minus sign, which each branch prepends to its formatted body.
    StringBuilder sb = new StringBuilder();

    // 负数处理起来的话，需要对下面代码做副本，保留负号
    if(position < 0) {
      position = Math.abs(position);
      sb.append("-");
    }

    if(timecodeFormat == TimecodeFormat.srt) // 01:00:00,000
    {
      // For srt, 3723456 ms gives h=1, mm=2, s=3, ms=456, which prints as 01:02:03,456.
      int h  = (int)(position / (1000 * 60 * 60));
      int mm = (int)(position % (1000 * 60 * 60)/(1000 * 60));
      int s  = (int)((position % (1000 * 60))/1000);
      int ms = (int)(position % 1000);
      return sb + String.format("%1$02d:%2$02d:%3$02d,%4$03d", h,mm,s,ms);

    }
    else if(timecodeFormat == TimecodeFormat.vtt) // 01:00:00.000
    {
      int h  = (int)(position / (1000 * 60 * 60));
      int mm = (int)(position % (1000 * 60 * 60)/(1000 * 60));
      int s  = (int)((position % (1000 * 60))/1000);
      int ms = (int)(position % 1000);
      return sb + String.format("%1$02d:%2$02d:%3$02d.%4$03d", h,mm,s,ms);

    }
    else if(timecodeFormat == TimecodeFormat.strict_minutes) // 10:02:00.00
    {
      int h  = (int)(position / (1000 * 60 * 60));
      int mm = (int)(position % (1000 * 60 * 60)/(1000 * 60));
      int s  = (int)((position % (1000 * 60))/1000);
      // Keeps hundredths, so 456 ms becomes 45. The hour field is not zero-padded.
      int ms = (int)((position % 1000) / 10);
      return sb + String.format("%1d:%2$02d:%3$02d.%4$02d", h,mm,s,ms);

    }
    else if(timecodeFormat == TimecodeFormat.fcp7) // 02:00.00
    {
      // Hours are dropped, so a position of an hour or more shows only the minutes within the
      // hour.
      int mm= (int)(position % (1000 * 60 * 60)/(1000 * 60));
      int s = (int)((position % (1000 * 60))/1000);
      int ms= (int)((position % 1000) / 10);
      return sb + String.format("%1$02d:%2$02d.%3$02d",mm,s,ms);

    }
    else if(timecodeFormat == TimecodeFormat.hh_mm_ss_zero) // 10:02:00
    {
      int h  = (int)(position / (1000 * 60 * 60));
      int mm = (int)(position % (1000 * 60 * 60)/(1000 * 60));
      int s  = (int)((position % (1000 * 60))/1000);
      return sb + String.format("%1$02d:%2$02d:%3$02d", h,mm,s);

    }
    else if(timecodeFormat == TimecodeFormat.hh_mm_ss) // 1:00:00
    {
      int h  = (int)(position / (1000 * 60 * 60));
      int mm = (int)(position % (1000 * 60 * 60)/(1000 * 60));
      int s  = (int)((position % (1000 * 60))/1000);
      return sb + String.format("%1d:%2$02d:%3$02d", h,mm,s);

    }
    else if(timecodeFormat == TimecodeFormat.smpte) // 需要指定具体的帧率
    {
      if(Float.compare(frame_rate, 23.976f) == 0
          || Float.compare(frame_rate, 29.970f) == 0
          || Float.compare(frame_rate, 59.940f) == 0)
      {
        // Applies to 23.976, 29.97 and 59.94: the position is scaled by 0.999001 and one frame
        // duration is added. At 29.97, 60000 ms becomes 33.37 + 59940.06, or 59973, which prints
        // as 00:00:59:29.
        position = (long) ((1000.0f/frame_rate) + position * 0.999001f); // 按 1000/1001 校正NTSC帧率
      }

      int h  = (int)(position / (1000 * 60 * 60));
      int mm = (int)(position % (1000 * 60 * 60)/(1000 * 60));
      int s  =	(int)((position % (1000 * 60))/1000);
      // The frame is the millisecond remainder times the rate, floored: 500 ms at 25 fps gives
      // frame 12.
      int f  = (int)Math.floor((float)(position % 1000) * frame_rate / 1000.00f);

      return sb + String.format("%1$02d:%2$02d:%3$02d:%4$02d", h,mm,s,f);

    }
    else if(timecodeFormat == TimecodeFormat.smpte_drop)
    {
      // Only 29.97 and 59.94 are handled here. Any other rate leaves the branch and the method
      // returns null.
      if(Float.compare(frame_rate, 29.970f) == 0 || Float.compare(frame_rate, 59.940f) == 0)
      {
        int minutes = (int)(position / 60000); //总分钟数，用于计算补上多少帧

        // At 29.97, 600000 ms gives minutes=10, then 9 × 2002 / 30 = 600 by integer division, plus
        // 599400.6, for 600000. That prints as 00;10;00;00.
        position = (long) (((minutes - (minutes / 10)) * 2002 / Math.round(frame_rate)) + (position * 0.999001f)); // 丢帧方式不一样

        int h  = (int)(position / (1000 * 60 * 60));
        int mm = (int)(position % (1000 * 60 * 60)/(1000 * 60));
        int s  =	(int)((position % (1000 * 60))/1000);
        int f  = (int)Math.floor((float)(position % 1000) * frame_rate / 1000.00f);

        return sb + String.format("%1$02d;%2$02d;%3$02d;%4$02d", h,mm,s,f); // 分号分割

      }

    }
    else if(timecodeFormat == TimecodeFormat.total_frames) // 总帧数
    {
      // 2000 ms at 25 fps gives 50.
      return sb + (((long)Math.floor((double)(position * frame_rate / 1000))) + "");

    }
    else if(timecodeFormat == TimecodeFormat.fcpx)
    {
      // 有理数形式的时间，例如 1001/24000s

      int frameDuration   = 100;
      // Non-NTSC rates use a timebase of rate × 100 with a 100-unit frame, so 25 fps gives a
      // timebase of 2500.
      int timebase = (int) (frame_rate * 100);

      if(Float.compare(frame_rate, 23.976F) == 0
          || Float.compare(frame_rate, 29.970F) == 0
          || Float.compare(frame_rate, 59.940f) == 0) {
        frameDuration   = 1001;
        timebase = Math.round(frame_rate) * 1000;
      }

      // A zero position yields one frame's duration, such as 1001/30000s at 29.97.
      if(position == 0) {
        return frameDuration +"/"+timebase+"s";
      } else {
        // 2000 ms at 25 fps gives floor(2.0 × 2500) = 5000, printed as 5000/2500s.
        return sb + (((long) Math.floor(position / 1000.00f * timebase))+"/"+timebase+"s");
      }

    }

    // Reached for unknown formats and for smpte_drop at rates other than 29.97 and 59.94.
    return null;
  }

  /**
   * 用于解析时间码字符串，获得毫秒数
   *
   * @param text 时间码字符串
   * @param timecodeFormat 时间码格式
   * @param frame_rate 帧率
   * @return 毫秒数，解析失败或不支持的格式返回-1
   */
  public static long parseTime(String text, int timecodeFormat, float frame_rate)
  {
    int sign = 1;

    try
    {
      // The leading minus is stripped so the fixed offsets below line up; sign reapplies it.
      if(text.startsWith("-")) // 不能忘记判断负数
      {
        text = text.substring(1);
        sign = -1;
      }

      if(timecodeFormat == TimecodeFormat.srt || timecodeFormat == TimecodeFormat.vtt) // 01:00:00,000
      {
        // Reads fixed positions and skips the separator characters, so srt and vtt share this
        // code. Fields must be zero-padded as formatTime writes them. A string that is too short
        // throws StringIndexOutOfBoundsException, which is not caught.
        return
            (Integer.parseInt(text.substring(0, 2)) * 1000 * 60 * 60
                + Integer.parseInt(text.substring(3, 5)) * 1000 * 60
                + Integer.parseInt(text.substring(6, 8)) * 1000
                + Integer.parseInt(text.substring(9, 12)))
                * sign;

      }
      else if(timecodeFormat == TimecodeFormat.strict_minutes)
      {										// 1:00:00.00
        // The hour has a single digit, and the two-digit fraction is in hundredths, hence the ×
        // 10.
        return
            (Integer.parseInt(text.substring(0, 1)) * 1000 * 60 * 60
                + Integer.parseInt(text.substring(2, 4)) * 1000 * 60
                + Integer.parseInt(text.substring(5, 7)) * 1000
                + Integer.parseInt(text.substring(8, 10)) * 10)
                * sign;

      }
      else if(timecodeFormat == TimecodeFormat.hh_mm_ss)
      {										// 9:59:59
        return
            (Integer.parseInt(text.substring(0, 1)) * 1000 * 60 * 60
                + Integer.parseInt(text.substring(2, 4)) * 1000 * 60
                + Integer.parseInt(text.substring(5, 7)) * 1000)
                * sign;
      }
      else if(timecodeFormat == TimecodeFormat.hh_mm_ss_zero)
      {										// 99:59:59
        return
            (Integer.parseInt(text.substring(0, 2)) * 1000 * 60 * 60
                + Integer.parseInt(text.substring(3, 5)) * 1000 * 60
                + Integer.parseInt(text.substring(6, 8)) * 1000)
                * sign;

      }
      else if(timecodeFormat == TimecodeFormat.smpte || timecodeFormat == TimecodeFormat.smpte_drop)
      {										// 10:02:00:00
        // Frames convert with 1000 / frame_rate only, so the NTSC and drop-frame adjustments made
        // in formatTime are not undone. Frame 15 at 30 fps adds 500 ms.
        return
            (Integer.parseInt(text.substring(0, 2)) * 1000 * 60 * 60
                + Integer.parseInt(text.substring(3, 5)) * 1000 * 60
                + Integer.parseInt(text.substring(6, 8)) * 1000
                + ((int)(Integer.parseInt(text.substring(9, 11)) * (1000.00f / frame_rate))))
                * sign;

      }
      else if(timecodeFormat == TimecodeFormat.total_frames)
      {
        // 50 frames at 25 fps gives 2000 ms.
        return (long) (Integer.parseInt(text) * (1000.00f / frame_rate)) * sign;

      }

    }
    catch (NumberFormatException e)
    {
      // Prints the text after any minus has been removed.
      System.out.println(text);
      return -1;

    }

    // Covers fcp7, fcpx and unknown formats.
    return -1;
  }
}
