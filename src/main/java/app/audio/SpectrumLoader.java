/*
 * Converts the input's audio with ffmpeg to the shared temporary mono, 8-bit, 6000 Hz WAV and
 * builds AudioSpectrumData from it into the static spectrum field. While reading ffmpeg's output
 * it sets the playback and timeline length from the Duration line, notes whether any stream is
 * audio, gives up when output starts without audio, and queues DrawProgressTask for each progress
 * line. On success it queues FinishLoadTask and a delayed GC. Otherwise, after two seconds,
 * RepaintTask clears the progress bar. spectrum is reset to null at the start, so readers see null
 * while loading or after a failure.
 */
package app.audio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

import app.log.Log;
import app.subtitle.DelayedGc;
import ffmpeg.FfmpegLocator;
import wav.AudioSpectrumData;
import org.daltanix.main.DaltaNix;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

/** 提取音频数据并生成频谱图像数据 */
public final class SpectrumLoader extends Thread {
    private String inputPath; private String wavPath; private boolean finished;
    private boolean stopped; private Process process;

    /**
     * progress is a 0 to 1 fraction written here and read on the EDT by DrawProgressTask.
     */
    float progress = 0;

    /**
     * Static, so one result is shared, and each new loader replaces it.
     */
    public static AudioSpectrumData spectrum; // 频谱图像数据

    public SpectrumLoader(String inputPath) {
        setDaemon(true);
        this.inputPath = inputPath;
        // 分配临时工作目录
        String tmpdir = System.getProperty("java.io.tmpdir");
        if (!tmpdir.endsWith(File.separator)) {
            tmpdir = tmpdir + File.separator;
        }
        this.wavPath = tmpdir + "Daltanix" + File.separator + "tempaudio.wav";
        (new File(tmpdir + "Daltanix")).mkdirs();

        this.finished = false;
        this.stopped = false;
    }

    @Override
    public final void run() {
        SpectrumLoader.spectrum = null; // 每次运行复位频谱图像数据

        long t1 = System.currentTimeMillis();
        Log.append2("音频转换开始...");

        ProcessBuilder ffmpegBuilder = new ProcessBuilder(
                FfmpegLocator.getPath(), "-i", inputPath, "-acodec",
                "pcm_u8", "-ac", "1", "-ar", "6000", "-y", wavPath);

        // 重定向错误流，不然会在标准流阻塞
        ffmpegBuilder.redirectErrorStream(true);

        try {
            process = ffmpegBuilder.start(); // 开启子进程
            // ffmpeg的控制台输出编码： UTF-8
            InputStreamReader isReader = new InputStreamReader(process.getInputStream(), "UTF-8");
            BufferedReader reader = new BufferedReader(isReader);
            String outline = null;

            long duration = -1;
            boolean audioOk = false; // 媒体是否包含音频轨道
            while ((outline = reader.readLine()) != null) {
                // 视频总长度
                if (outline.contains("Duration:")) {
                    String durationText = outline.substring(outline.indexOf("Duration:") + 9, outline.indexOf(","));
                    duration = TimecodeFormat.parseTime(durationText.trim().substring(1), 200, 0);
                    // A zero duration leaves the current playback and timeline lengths untouched.
                    if (duration != 0) {
                        // 设置视频总长
                        DaltaNix.getInstance().playbackTime = duration;
                        // The timeline length is in whole seconds plus 5, for example 90500 ms
                        // gives 90 + 5 = 95.
                        TimelineManager.getInstance().timeTotal = (int) (duration / 1000 + 5);
                        Log.append2("视频总长度：" + TimecodeFormat.formatTime(duration, 100, 0));
                        // 刷新视图区域
                        SwingUtilities.invokeLater(new ViewRefreshTask(this));
                    }
                }
                // ffmpeg lists the input streams before the "Output #0" header, so audioOk is
                // settled before the check below.
                if (outline.trim().startsWith("Stream #0") && outline.contains("Audio")) {
                    audioOk = true;
                }
                if (outline.trim().startsWith("Output #0") && audioOk == false) {
                    Log.append2("媒体不包含音频轨道");
                    // Breaking out leaves finished false, so the run ends on the RepaintTask path.
                    break;
                }
                if (duration != -1 && outline.contains("time=")) {
                    String timeText = outline.substring(outline.indexOf("time=") + 5, outline.indexOf("bitrate="));
                    timeText = timeText.trim().substring(1);
                    // The float division gives a fraction, for example 30000 over 120000 gives
                    // 0.25.
                    progress = TimecodeFormat.parseTime(timeText, 200, 0) / (float) duration;
                    SwingUtilities.invokeLater(new DrawProgressTask(this));
                } // 频谱图进度（将视频总时间映射为视图宽度）

                // 判定频谱图生成完成
                if (outline.contains("global headers") && outline.contains("muxing overhead")) {
                    Log.append2("音频信息提取完成");
                    finished = true;
                }
            }
            process.destroy();
        } catch (IOException e) {
            // On an IOException the thread ends without the delayed repaint, and spectrum stays
            // null.
            return;
        }

        long t2 = System.currentTimeMillis();
        System.out.println("提取音频花费了" + (t2 - t1) + "毫秒");

        if (finished) {
            // 提取音频数据并生成频谱图像数据
            spectrum = new AudioSpectrumData(wavPath);
            SwingUtilities.invokeLater(new FinishLoadTask(this)); // EDT重绘时间区域（以清理进度标识）
            // 调用建议垃圾回收
            new DelayedGc(5).start();
            return;
        }
        try {
            // The progress bar stays visible for two seconds before RepaintTask clears it.
            Thread.sleep(2000); // 等待2秒
        } catch (InterruptedException e1) {
        }
        SwingUtilities.invokeLater(new RepaintTask(this)); // EDT重绘时间区域，用以清除频谱图加载进度线
    }
}
