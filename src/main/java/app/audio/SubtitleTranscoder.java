/*
 * Runs as a daemon thread that burns the project's subtitles, plus an optional logo watermark,
 * into an H.264 MP4 with ffmpeg. Once the H264Options dialog returns 0, it writes the temporary
 * ASS file, shows a ProgressDialog with SubtitleTranscodeCancelListener attached and starts ffmpeg
 * with that file in the filter graph. The merged output is read line by line: the Duration line
 * sets the total, time= lines move the bar, and the final statistics line marks success. The
 * listener ends a run by setting cancelled, which stops the loop and destroys ffmpeg, or by
 * setting stopRequested and writing "q" to processWriter.
 */
package app.audio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import ffmpeg.FfmpegLocator;
import dialog.DialogAutoCloser;
import app.log.Log;
import app.settings.RenderSettings;
import subtitle.style.AssFileWriter;
import subtitle.ui.H264Options;
import subtitle.ui.ProgressDialog;
import subtitle2.TimecodeFormat;

import uk.co.caprica.vlcj.runtime.RuntimeUtil;

public final class SubtitleTranscoder extends Thread {

  private String inputPath;
  private String outputPath;
  ProgressDialog progressWindow;
  /**
   * True only after the final statistics line is read while stopRequested is unset; it picks the
   * closing title.
   */
  private boolean transcoded;
  private Process process;
  /**
   * Read before each readLine, so a value set while readLine blocks takes effect after the next
   * line arrives.
   */
  volatile boolean cancelled;
  volatile boolean stopRequested; // set when "q" was sent to stop ffmpeg early
  /**
   * ffmpeg's stdin, null until the process has started.
   */
  OutputStreamWriter processWriter;

  public SubtitleTranscoder(String inputPath, String outputPath) {
    // Daemon, so an unfinished transcode does not keep the JVM running.
    setDaemon(true);
    this.inputPath = inputPath;
    this.outputPath = outputPath;
    transcoded = false;
    cancelled = false;
  }

  @Override
  public final void run() {
    H264Options options = new H264Options();
    options.setVisible(true);
    // Any result other than 0 ends the thread before the ASS file or dialog is created.
    if (options.getResult() != 0) {
      return;
    }

    if (RenderSettings.getInstance().getAssType().equals("A")) {
      AssFileWriter.buildOutputMethodA();
    } else {
      AssFileWriter.buildOutputMethodB();
    }
    // The ass filter below reads this temp file, so it must be written before ffmpeg starts.
    AssFileWriter.writeTempFile();

    progressWindow = new ProgressDialog();
    progressWindow.getWindow().setTitle("正在准备字体（需要几分钟）…");
    progressWindow.setProgress(0);
    progressWindow.getWindow().setVisible(true);
    progressWindow.getComponent().addMouseListener(new SubtitleTranscodeCancelListener(this));

    long startTime = System.currentTimeMillis();
    // Only the parent directory is created; ffmpeg writes outputPath + ".mp4", and -y overwrites
    // an existing file.
    new File(outputPath).getParentFile().mkdirs();
    Log.append2("字幕压制开始...");

    ProcessBuilder pb;

    if (RuntimeUtil.isWindows()) {//windows平台，滤镜中的路径需转换反斜杠并转义冒号
      // ':' separates filter options in ffmpeg, hence C:\sub\a.ass becomes C\:/sub/a.ass. CRF
      // values up to 51, the x264 maximum, become crf=N, e.g. 23 gives
      // cabac=1:interlaced=0:crf=23; any higher value switches to bitrate=getBitrate(). +faststart
      // moves the MP4 index to the start of the file.
      pb = new ProcessBuilder(
              FfmpegLocator.getPath(),
              "-i", inputPath,
              "-map_metadata", "-1",
              "-pix_fmt", "yuv420p",
              "-vcodec", "libx264",
              "-preset", options.getPreset(),
              "-x264opts", "cabac=1:interlaced=0:" + (options.getCrf() <= 51 ? "crf=" + options.getCrf() : "bitrate=" + options.getBitrate()),
              "-acodec", "aac",
              "-ab", "128k",
              "-filter_complex", "ass='"
              + AssFileWriter.getTempFile().getAbsolutePath().replace("\\", "/").replace(":", "\\:")
              + "'" + (WatermarkManager.isLogoEnabled()
              ? " [subtitle];movie='"
              + WatermarkManager.getLogoFile(true).getAbsolutePath().replace("\\", "/").replace(":", "\\:")
              + "' [watermark];[subtitle][watermark] overlay"
              : ""),
              "-metadata", "description=Transcoded by Daltanix 1.2",
              "-f", "mp4",
              "-movflags", "+faststart",
              "-y",
              outputPath + ".mp4");
    } else {//macos linux平台，滤镜中的路径原样使用
      // In both branches, with the logo on, the subtitled video is labelled [subtitle], the logo
      // is loaded by the movie source as [watermark] and overlaid; otherwise only the ass filter
      // applies.
      pb = new ProcessBuilder(
              FfmpegLocator.getPath(),
              "-i", inputPath,
              "-map_metadata", "-1",
              "-pix_fmt", "yuv420p",
              "-vcodec", "libx264",
              "-preset", options.getPreset(),
              "-x264opts", "cabac=1:interlaced=0:" + (options.getCrf() <= 51 ? "crf=" + options.getCrf() : "bitrate=" + options.getBitrate()),
              "-acodec", "aac",
              "-ab", "128k",
              "-filter_complex", "ass='"
              + AssFileWriter.getTempFile().getAbsolutePath() + "'"
              + (WatermarkManager.isLogoEnabled()
              ? " [subtitle];movie='"
              + WatermarkManager.getLogoFile(true).getAbsolutePath()
              + "' [watermark];[subtitle][watermark] overlay"
              : ""),
              "-metadata", "description=Transcoded by Daltanix 1.2",
              "-f", "mp4",
              "-movflags", "+faststart",
              "-y",
              outputPath + ".mp4");
    }

    // The Duration and progress lines come on ffmpeg's stderr; merging lets a single reader parse
    // them and keeps stderr from filling.
    pb.redirectErrorStream(true);
    try {
      process = pb.start();
      this.processWriter = new OutputStreamWriter(process.getOutputStream(), "UTF-8");

      // 读取 ffmpeg 的输出（已合并错误流）
      InputStreamReader isr = new InputStreamReader(process.getInputStream(), "UTF-8");
      BufferedReader br = new BufferedReader(isr);

      String dataLine;
      long totalDuration = -1;
      while (!cancelled && (dataLine = br.readLine()) != null) {

        //输出数据到 System.out
        System.out.println(dataLine);

        // Any Duration line is taken; e.g. "  Duration: 00:01:40.00, start: 0.0" gives
        // "00:01:40.00" up to the first comma, and substring(1) drops its first character before
        // parseTime.
        if (dataLine.contains("Duration:")) {
          totalDuration = TimecodeFormat.parseTime(
                  dataLine.substring(dataLine.indexOf("Duration:") + 9, dataLine.indexOf(",")).trim().substring(1), 200, 0);
        }
        // Percent is currentTime over totalDuration, e.g. 25 s of 100 s gives round(0.25 * 100) =
        // 25; until a Duration line is read totalDuration is -1 and the bar stays at 0.
        if (totalDuration != -1 && dataLine.contains("time=")) {
          long currentTime = TimecodeFormat.parseTime(
                  dataLine.substring(dataLine.indexOf("time=") + 5, dataLine.indexOf("bitrate=")).trim().substring(1), 200, 0);
          progressWindow.getWindow().setTitle("字幕压制/视频转码中…");
          progressWindow.setProgress(Math.round((currentTime / (float) totalDuration) * 100));
        }
        // Only ffmpeg's final statistics line carries both phrases, so this marks success, unless
        // "q" stopped ffmpeg early.
        if (dataLine.contains("global headers") && dataLine.contains("muxing overhead") && !stopRequested) {
          Log.append2("FFMPEG视频转码完成");
          transcoded = true;
        }
      }
      // Runs after end of output or a cancel; an IOException from start or reading skips this, is
      // logged, and leaves transcoded false.
      process.destroy();
    } catch (IOException e) { // 编码过程出错
      Log.append2("FFMPEG视频转码出错：" + e.getMessage());
    }
    long endTime = System.currentTimeMillis();
    System.out.println("视频转码花费了" + (endTime - startTime) + "毫秒");
    if (transcoded) {
      progressWindow.getWindow().setTitle("字幕压制完成");
    } else {
      progressWindow.getWindow().setTitle("字幕压制未完成");
    }
    System.out.println("transcode-terminate");
    // Keeps the final title visible for a second before DialogAutoCloser is given the window.
    try {
      Thread.sleep(1000);
    } catch (InterruptedException ex) {
    }
    new DialogAutoCloser(progressWindow.getWindow()).start();
  }
}
