/*
 * Runs the XML+PNG export off the event thread: it checks the timeline has blocks, stops playback,
 * shows the export dialog, then writes an XML document and one PNG per collected subtitle into the
 * output directory. Progress appears in a small dialog whose close sets the cancelled flag through
 * PngExportWindowListener. Order matters: collectSubtitles must fill SubtitleExporter.subtitles
 * before the XML is built and written, and before the render loop reads that list.
 */
package app.export;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.apache.commons.lang3.StringEscapeUtils;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.PlayerState;

import app.log.Log;
import app.subtitle.FileUtil;
import ffmpeg.FfmpegLocator;
import dialog.DialogAutoCloser;
import subtitle2.TimelineManager;
import subtitle.style.AssStyle;
import render.FrameRenderer;
import render.SubtitleRenderer2;

final class PngExportWorker extends Thread {

	/**
	 * Volatile because the window listener writes it on the event thread while this thread reads
	 * it.
	 */
	volatile boolean cancelled = false;
	private JDialog dialog;
	private JProgressBar progressBar;
	private JLabel statusLabel;

	@Override
	public final void run() {
		if (TimelineManager.getInstance().getBlocks().size() == 0) {
			return;
		}
		// 播放时则停止播放
		if (PlayerState.getInstance().isPlaying()) {
			DaltaNix.getInstance().toggleSubtitle();
		}
		// Only when media is loaded is the player pointed at the .ass file that shares the media
		// path's base name.
		if (!DaltaNix.getInstance().mediaPath.equals("")) {
			PlayerState.getInstance().getPlayer().getMediaPlayer()
					.setSubTitleFile(FileUtil.replaceExtension(DaltaNix.getInstance().mediaPath, ".ass"));
		}
		// 显示对话框
		XmlExportDialog exportDialog = new XmlExportDialog();
		// The state check below relies on setVisible returning only after the dialog closes, so
		// the snapshot thread is started first to run while it is open.
		new SnapshotThread(exportDialog).start();
		exportDialog.setVisible(true);
		// 是否继续
		if (exportDialog.getState() != 1) {
			return;
		}
		// 计时器
		long startTime = System.currentTimeMillis();
		// 输出文件路径
		File fcpXmlDataFile = new File(ExportSettings.getInstance().getOutputDir(),
				ExportSettings.getInstance().getOutputFileName() + ".xml");
		Log.append2("开始生成XML+PNG数据");
		Log.append2("目标位置：" + fcpXmlDataFile.getAbsolutePath());
		// 进度条窗口
		dialog = new JDialog();
		dialog.setTitle("正在生成XML+PNG…");
		dialog.setBounds(10, 10, 360, 90);
		dialog.setMinimumSize(new Dimension(360, 60));
		dialog.setLayout(new BorderLayout());
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		progressBar = new JProgressBar(0, 100);
		progressBar.setStringPainted(true);
		dialog.add(progressBar, BorderLayout.SOUTH);
		statusLabel = new JLabel("正在计算核心数据…");
		dialog.add(statusLabel, BorderLayout.NORTH);
		FileUtil.centerOnScreen(dialog);
		dialog.setVisible(true);
		dialog.setAlwaysOnTop(true);
		// Closing disposes the dialog and sets cancelled; the XML step below is not interrupted,
		// since the flag is only checked after it and before each image.
		dialog.addWindowListener(new PngExportWindowListener(this));
		dialog.pack();
		// 计算字幕数据
		try {
			progressBar.setValue(1); // 1%
			SubtitleExporter.collectSubtitles();
			Log.append2("核心数据计算完成");
			// 规划XML结构数据
			statusLabel.setText("正在规划XML结构数据…");
			SubtitleExporter.buildPremiereXmlPng();
			progressBar.setValue(2); // 2%
			Log.append2("XML结构数据规划完成");
			// 写入XML文件
			SubtitleExporter.writeDocument(fcpXmlDataFile.getAbsolutePath());
			Log.append2("XML文件写入完成");
		} catch (Exception e1) {
			e1.printStackTrace();
			statusLabel.setText("XML数据创建或写入失败");
			JOptionPane.showMessageDialog(null, "XML数据创建或写入失败！");
			Log.append2("XML数据创建或写入失败！");
			dialog.dispose();
			return;
		}
		// 开始批量生成PNG
		if (cancelled) {
			return;
		}
		FrameRenderer subtitleRenderer = new SubtitleRenderer2();
		// Each entry holds the subtitle text at [0] and the PNG base file name at [1].
		for (int i = 0; i < SubtitleExporter.subtitles.size(); i++) {
			// 取消操作中止渲染
			if (cancelled) {
				Log.append2("PNG序列渲染终止");
				return;
			}
			statusLabel.setText("正在渲染：" + SubtitleExporter.subtitles.get(i)[0]);
			BufferedImage image = subtitleRenderer.render(ExportSettings.getInstance().getVideoWidth(),
					ExportSettings.getInstance().getVideoHeight(), SubtitleExporter.subtitles.get(i)[0],
					ExportSettings.getInstance().getExportStyle());
			try {
				// 编码元数据
				if (ExportSettings.getInstance().isEnabled()) {
					JsonObject metadata = new JsonObject();
					JsonArray array = new JsonArray();
					JsonObject subtitleText = new JsonObject();
					subtitleText.addProperty("key", "TextContent");
					subtitleText.addProperty("value", StringEscapeUtils.escapeJson(SubtitleExporter.subtitles.get(i)[0])); // 对字幕进行转义
					array.add(subtitleText);
					JsonObject assStyle = new JsonObject();
					assStyle.addProperty("key", "AssStyleString");
					AssStyle subtitleStyle = ExportSettings.getInstance().getExportStyle();
					assStyle.addProperty("value", StringEscapeUtils.escapeJson(subtitleStyle.toString())); // 样式转义
					array.add(assStyle);
					metadata.add("array", array);
					// 写入带有PNG元数据的PNG图像
					FfmpegLocator.writePngWithMetadata(image,
							new File(ExportSettings.getInstance().getOutputDir(),
									SubtitleExporter.subtitles.get(i)[1] + ".png"),
							metadata);
				} else {
					ImageIO.write(image, "PNG", new File(ExportSettings.getInstance().getOutputDir(),
							SubtitleExporter.subtitles.get(i)[1] + ".png")); // 不嵌入元数据
					// This 100 ms pause happens only in the plain branch; an interrupt lands in
					// the same handler as a write failure.
					sleep(100);
				}
			} catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "PNG文件写入失败！");
				Log.append2("PNG文件写入失败！");
				dialog.dispose();
				return;
			}
			// 设置进度条进度
			progressBar.setValue(2 + (int) (98f * i / SubtitleExporter.subtitles.size()));
		}
		progressBar.setValue(100);
		long endTime = System.currentTimeMillis();
		// Elapsed time uses integer division, so 2999 ms shows as 2 seconds.
		statusLabel.setText("成功渲染并写入" + SubtitleExporter.subtitles.size() + "条字幕，共用时" + (endTime - startTime) / 1000 + "秒");
		Log.append2("XML+PNG数据全部创建完成");
		// The pause keeps the summary visible before the dialog is closed automatically; an
		// interrupt only shortens it.
		try {
			sleep(2000);
		} catch (InterruptedException e) {
		}
		// 窗口自动关闭
		new DialogAutoCloser(dialog).start();
		FileUtil.openInFileManager(ExportSettings.getInstance().getOutputDir());
	}

}
