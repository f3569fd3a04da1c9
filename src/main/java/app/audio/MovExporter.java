/*
 * Exports the subtitle timeline as a QuickTime animation track sized to the playing video, named
 * after the current media file with a .vfr.mov extension. Time nodes from TimelineManager split
 * the timeline into intervals; each interval with visible text becomes one frame lasting the whole
 * interval, and a gap before it becomes one frame holding only a fixed notice, so the frame rate
 * varies. Block data is first copied into the static subtitleTable, then read for every interval.
 */
package app.audio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.PlayerState;
import org.monte.media.FormatKeys;
import org.monte.media.VideoFormatKeys;
import org.monte.media.quicktime.QuickTimeWriter;

import app.fonts.AppFonts;
import app.settings.RenderSettings;
import app.subtitle.FileUtil;
import render.SubtitleRenderer2;
import subtitle2.TimelineManager;

public final class MovExporter extends Thread {

  /**
   * Rows follow block indexes: start, end, layer and text as strings, or null for a block that is
   * highlighted or on a hidden layer.
   */
  private static String[][] subtitleTable;

  //按时间节点导出可变帧率的MOV，每个节点区间写入一帧
  @Override
  public final void run() {
    try {
      Dimension size = PlayerState.getInstance().getPlayer().getMediaPlayer().getVideoDimension();
      MovExporter.exportMov(new File(FileUtil.replaceExtension(DaltaNix.getInstance().mediaPath, ".vfr.mov")),
              size.width, size.height, 24d);
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  private static void exportMov(File file, int width, int height, double frameRate) throws IOException {
    // Track time units per second; a node at 1500 ms maps to 1500 * 2400 / 1000 = 3600 units.
    final int TIMESCALE = 2400;

    QuickTimeWriter writer = new QuickTimeWriter(file);
    int trackIndex = writer.addVideoTrack(QuickTimeWriter.VIDEO_ANIMATION.get(FormatKeys.EncodingKey), 
            QuickTimeWriter.VIDEO_ANIMATION.get(VideoFormatKeys.CompressorNameKey), 
            TIMESCALE, width, height, 32, 1);

    BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = bufferedImage.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    SubtitleRenderer2 renderer = new SubtitleRenderer2();

    try {
      subtitleTable = new String[TimelineManager.getInstance().getBlocks().size()][4];
      // Time nodes are rebuilt here so the intervals below match the current blocks.
      TimelineManager.getInstance().refreshTimeNodes();

      for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); i++) {
        if (TimelineManager.getInstance().getBlocks().get(i).isHighlighted()
                || !TimelineManager.getInstance().layerVisible[TimelineManager.getInstance().getBlocks().get(i).getLayer()]) {
          subtitleTable[i] = null;
        } else {
          subtitleTable[i][0] = "" + TimelineManager.getInstance().getBlocks().get(i).startTime;
          subtitleTable[i][1] = "" + TimelineManager.getInstance().getBlocks().get(i).endTime;
          subtitleTable[i][2] = "" + TimelineManager.getInstance().getBlocks().get(i).getLayer();
          subtitleTable[i][3] = TimelineManager.getInstance().getBlocks().get(i).getTextFor(false, "");
        }
      }

      long startTime = System.currentTimeMillis();
      int lastBlank = 0;
      int imageDuration = TIMESCALE;
      long lastTime = 0;
      int frameCount = 0;
      long ms, me;

      for (int k = 0; k < TimelineManager.getInstance().getTimeNodes().size() - 1; k++) {
        //满层数组，数组内的每个元素是真正被显示的层
        String[] fullStyledLays = new String[RenderSettings.getInstance().getTrackMax() + 1];
        ms = TimelineManager.getInstance().getTimeNodes().get(k);//时间线开始时刻
        me = TimelineManager.getInstance().getTimeNodes().get(k + 1);//时间线结束时刻
        for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); i++) {

          if (null == subtitleTable[i]) {
            continue;
          }
          // A block counts when ms + 1 lies strictly inside it, i.e. start <= ms and end > ms + 1;
          // e.g. a block 1000-2000 shows in the interval starting at 1000 but not in one starting
          // at 1999.
          if ((ms + 1) > Long.parseLong(subtitleTable[i][0])
                  && (ms + 1) < Long.parseLong(subtitleTable[i][1])) {

            fullStyledLays[Integer.parseInt(subtitleTable[i][2])] = subtitleTable[i][3];

          }
        }
        StringBuilder sb = new StringBuilder();
        // Layers are joined upward from 1, each followed by a space.
        for (int q = 1; q < fullStyledLays.length; q++) {
          if (fullStyledLays[q] != null) {
            sb.append(fullStyledLays[q]).append(" ");
          }
        }
        //有字幕文本时才写入帧
        if (!sb.toString().trim().equals("")) {
          g.setBackground(new Color(0, 0, 0, 0));
          g.clearRect(0, 0, width, height);
          g.setFont(AppFonts.font32);
          g.setColor(new Color(250, 10, 10, 180));
          g.drawString("测试素材（添加了杂色斑块），请勿用于实际生产环境", 100, 100);

          // lastTime is the end of the last written frame, and any gap since then is filled.
          // Durations are target units minus the running total lastBlank, so rounding does not
          // build up: text from 1000 to 2500 ms after nothing gives a blank of 2400 units, then a
          // text frame of 6000 - 2400 = 3600.
          if ((ms - lastTime) != 0) {
            //补充空白
            imageDuration = (int) (ms * TIMESCALE / 1000L) - lastBlank;
            writer.write(trackIndex, bufferedImage, imageDuration);
            lastTime = me;
            lastBlank += imageDuration;

            System.out.println(">>Blank=" + imageDuration);
          }

          //显示文本有变化，渲染新帧
          if (imageDuration != 0) {
            imageDuration = (int) (me * TIMESCALE / 1000L) - lastBlank;
            g.drawImage(renderer.render(width, height, sb.toString(), null), 0, 0, null);
            writer.write(trackIndex, bufferedImage, imageDuration);
            lastTime = me;
            lastBlank += imageDuration;
            frameCount++;

            System.out.println(frameCount + " >> " + sb.toString() + "=" + imageDuration);

          }
        }

      }
      writer.close();
      // Nulled so the finally block does not close it a second time; after an exception the
      // finally block closes it instead.
      writer = null;
      long endTime = System.currentTimeMillis();
      // Frames written per second of wall-clock export time, not the video's frame rate.
      System.out.println("fps=" + (frameCount * 1000f) / (endTime - startTime));

    } finally {
      if (g != null) {
        g.dispose();
      }
      bufferedImage.flush();
      if (writer != null) {
        writer.close();
      }
      System.out.println("导出MOV完成");
    }
  }

}
