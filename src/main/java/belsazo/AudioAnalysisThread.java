/*
 * Runs automatic splitting off the UI thread when a media path is set. It clears existing timeline
 * markers, loads a fixed WAV from the system temp directory and normalizes it to doubles. It then
 * passes the samples and the sample rate to SilenceSegmenter, and repaints the timeline.
 */
package belsazo;

import audio.PcmNormalizer;

import widgets.IconButton;

import wav.AudioFile;

import org.daltanix.main.DaltaNix;

import java.io.File;

import subtitle.ui.TimelinePanel2;

import subtitle2.WidgetRegistry;

public final class AudioAnalysisThread extends Thread {

	private IconButton button;
	
	public AudioAnalysisThread(IconButton button){
		this.button = button;
	}
	
	@Override
	public final void run() {

		// 当前没有打开视频文件直接退出
		if(DaltaNix.getInstance().mediaPath.equals(""))
			return;
		
		// 清空时间轴上的其他按钮
		WidgetRegistry.getInstance().clearWidgets();

		// 准备临时目录
		String tempdir = System.getProperty("java.io.tmpdir");
		// java.io.tmpdir may end without a separator, so one is added before the file path is
		// built.
		if(!tempdir.endsWith(File.separator)) tempdir += File.separator;
		
		// 临时音频文件
		String tempAudioFile = tempdir + "Daltanix" + File.separator + "tempaudio" + ".wav";
		
		AudioFile audio = new AudioFile(tempAudioFile);

		PcmNormalizer normalizer = new PcmNormalizer(audio);
		
		double[] pcm = normalizer.normalize();

		// The segmenter gets the button so it can show progress and disable it while it runs.
		SilenceSegmenter splitter = new SilenceSegmenter(button);

		splitter.markSplitPoints(pcm, audio.getFormat().getSampleRate());
		
		TimelinePanel2.getInstance().repaintTimeline(true);
	}

}
