/*
 * Runs ffprobe on a file with JSON output of the format and all streams, joins the output and
 * parses it with Gson into a JsonObject. run() stores the result in AppState's media probe, or
 * prints a message and stops when probe returns null. probe is static so other code can use it
 * directly. addUnit adds ffprobe's -unit flag.
 */
package app.audio;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import ffmpeg.FfmpegLocator;
import org.daltanix.main.AppState;

/** 线程：提取媒体信息 */
public final class MediaProbeThread extends Thread {
	private File file;

	/**
	 * @param file 被探测的文件
	 */
	public MediaProbeThread(File file) {
		this.file = file;
	}

	/**
	 * 探测并存储媒体信息
	 */
	@Override
	public final void run() {
		System.out.println("开始提取主媒体信息");

		JsonObject mediaInfo = probe(file, false);
		if (mediaInfo != null) {
			AppState.getInstance().getMediaProbe().setProbeInfo(mediaInfo);
		} else {
			System.out.println("主媒体信息为null");
			return;
		}

		System.out.println("主媒体信息提取完成");
	}

	// 用 ffprobe 提取媒体信息
	public static JsonObject probe(File file, boolean addUnit) {
		// Both a null file and a missing file give null without starting ffprobe.
		if (file == null) { // 防止空指针
			return null;
		}
		if (!file.exists()) {
			return null;
		}
		ProcessBuilder ffprobeBuilder;
		if (addUnit) {
			ffprobeBuilder = new ProcessBuilder(FfmpegLocator.getFfprobePath(), "-loglevel", "quiet", "-print_format",
					"json", "-unit", "-show_format", "-show_streams", file.getAbsolutePath());
		} else {
			ffprobeBuilder = new ProcessBuilder(FfmpegLocator.getFfprobePath(), "-loglevel", "quiet", "-print_format",
					"json", "-show_format", "-show_streams", file.getAbsolutePath());
		}

		// Merging stderr keeps that stream from blocking, and -loglevel quiet keeps log text out
		// of the JSON.
		ffprobeBuilder.redirectErrorStream(true);
		try {
			Process process = ffprobeBuilder.start();
			InputStreamReader isReader = new InputStreamReader(process.getInputStream(), "UTF-8");
			BufferedReader reader = new BufferedReader(isReader);

			String outline = null;
			StringBuilder mediaInfoSb = new StringBuilder();
			while ((outline = reader.readLine()) != null) {
				// Lines are joined without separators, and JSON parsing ignores whitespace between
				// tokens.
				mediaInfoSb.append(outline);
			}
			return new JsonParser().parse(mediaInfoSb.toString()).getAsJsonObject();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached only after an IOException, so callers get null for both bad input and a failed
		// run.
		return null;
	}
}
