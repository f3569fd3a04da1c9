/*
 * Imports an ASS subtitle file by converting it to SRT on a background thread. The user first
 * previews the file in a TextFileChooser and picks an encoding. The resulting text is written as
 * UTF-8 to a temporary .ass file, which ffmpeg converts to a temporary .srt file. If ffmpeg's
 * output signals success, the SRT text goes to SrtSubtitleIo.importText, which asks for a group
 * and adds the cues.
 */
package subtitle.io;

import ffmpeg.FfmpegLocator;
import app.subtitle.FileUtil;
import subtitle.ui.TextFileChooser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.io.FilenameUtils;

final class AssImportThread extends Thread{
	private File selectedFile;


	public AssImportThread(File selectedFile){
		this.selectedFile = selectedFile;
	}
	
	public final void run() {
		// The same path is used on every run, and ffmpeg reads the chooser's possibly edited text
		// from it, not the selected file.
		File assFile = new File(FilenameUtils.concat(System.getProperty("java.io.tmpdir"), "Daltanix"), "daltanix-temp.utf8.ass");
		TextFileChooser textFileChooser = new TextFileChooser(selectedFile, ".ass", "选择ASS字幕文件");
		textFileChooser.setTitle("导入ASS字幕-文件内容预览");
		textFileChooser.setHint("<html>在导入文本类型的文件时，预览内容并选择合适的编码<br>由于ASS文件也属于文本类型，所以选择正确的编码即可消除乱码<br>"
				+ "<font color=\"#666666\">·一般情况下自动检测就很准确<br>·如有异常可按顺序尝试其他编码<br>·当预览框中的内容全部显示正确时，即可单击继续按钮<br>"
				+ "·注意，不要轻易修改这里的内容，除非你对ASS格式非常熟悉</font></html>");
		textFileChooser.setVisible(true);
		String fixedASS = textFileChooser.getContent();
		// Empty content ends the import before anything is written.
		if ("".equals(fixedASS)) {
			return;
		} else {
			try {
				FileUtil.writeText(assFile, fixedASS, "UTF-8");
			} catch (IOException e1) {
				return;
			}
		}

		File srtFile = new File(FilenameUtils.concat(System.getProperty("java.io.tmpdir"), "Daltanix"), "daltanix-temp.srt");
		boolean success = false;
		// 先用ffmpeg转换为SRT，再按SRT文本导入
		ProcessBuilder pb;
		// The -sub_charenc UTF-8 option matches the encoding used on the write above; -y lets
		// ffmpeg overwrite the .srt left by an earlier run.
		pb = new ProcessBuilder(FfmpegLocator.getPath(), "-sub_charenc", "UTF-8", 
		"-i", assFile.getAbsolutePath(), "-scodec", "subrip", "-y",
				srtFile.getAbsolutePath());
		
		// ffmpeg writes its log to stderr, so merging it into stdout lets the single reader below
		// see the success line.
		pb.redirectErrorStream(true);
		try {
			Process extractProcess = pb.start();
			BufferedReader outputReader = new BufferedReader(new InputStreamReader(extractProcess.getInputStream(), "UTF-8"));

			String line;
			// Reading to end of stream consumes all ffmpeg output before the .srt is read.
			while ((line = outputReader.readLine()) != null) {
				if (line.contains("global headers") && line.contains("muxing overhead")) success = true;
			}
			extractProcess.destroy();
			if (success) {
				SrtSubtitleIo.importText(FileUtil.readText(srtFile, "UTF-8"));
			}
		} catch (IOException e) {
			return;
		}

	}
	
}
