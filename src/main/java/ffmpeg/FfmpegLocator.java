/*
 * Static helpers shared across the app. They find the ffmpeg and ffprobe executables, convert
 * between milliseconds and timeline pixels using RenderSettings, and build styled Swing controls.
 * They also filter lines for batch insert, format colours for ASS and HTML, and write PNGs with
 * text metadata. The helpers hold no state of their own; results depend on the current
 * RenderSettings.
 */
package ffmpeg;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.settings.RenderSettings;
import app.subtitle.FileUtil;
import app.ui.BaseScrollBarUI;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

/**
 * 外部程序路径、时间轴坐标换算及常用小工具
 */
public final class FfmpegLocator
{
	private FfmpegLocator()
	{
	}
	
	/**
	 * 返回ffmpeg可执行文件路径
	 */
	public static String getPath()
	{
		return findTool("ffmpeg");
	}
	
	/**
	 * 返回ffprobe可执行文件路径
	 */
	public static String getFfprobePath()
	{
		return findTool("ffprobe");
	}
	
	/**
	 * tools目录中的程序优先，否则使用系统PATH中的同名程序
	 */
	private static String findTool(String name)
	{
		// On Windows the ".exe" suffix is added before both lookups, so the tools folder and PATH
		// are searched for the same file name.
		if (RuntimeUtil.isWindows())
		{
			name = name + ".exe";
		}
		File tool = new File(FileUtil.getToolsDir(false), name);
		// The tools folder only needs the file to exist, while PATH entries below must also be
		// executable.
		if (tool.exists())
		{
			return tool.getAbsolutePath();
		}
		for (String dir : System.getenv("PATH").split(File.pathSeparator))
		{
			tool = new File(dir, name);
			if (tool.canExecute())
			{
				return tool.getAbsolutePath();
			}
		}
		// If nothing is found, the bare name is returned unchanged.
		return name;
	}
	
	/**
	 * 本地文件转换为VLC可用的MRL（file:///...）
	 */
	public static String toMrl(File file)
	{
		String uri = file.getAbsoluteFile().toURI().toASCIIString();
		return uri.replaceFirst("^file:/+", "file:///");
	}
	
	/**
	 * 时间（毫秒）转换为时间轴上的像素位置：
	 * 每getTimeUnit()毫秒占getTimeUnitWidth()像素
	 */
	public static int timeToPixel(long time)
	{
		// Example: with a time unit of 1000 ms and a width of 100 px, 2500 ms maps to 250 px.
		// Working in double before rounding avoids integer truncation.
		return (int) Math.round((double) time * RenderSettings.getInstance().getTimeUnitWidth() / RenderSettings.getInstance().getTimeUnit());
	}
	
	/**
	 * 时间轴上的像素位置转换为时间（毫秒）
	 */
	public static long pixelToTime(int pixel)
	{
		// The inverse of timeToPixel. Both round, so a round trip can be off by up to half a
		// pixel's worth of milliseconds.
		return Math.round((double) pixel * RenderSettings.getInstance().getTimeUnit() / RenderSettings.getInstance().getTimeUnitWidth());
	}
	
	public static JCheckBox createCheckBox(String text)
	{
		JCheckBox checkBox = new JCheckBox(text);
		checkBox.setFocusable(false);
		checkBox.setOpaque(false);
		return checkBox;
	}
	
	public static JRadioButton createRadioButton(String text)
	{
		JRadioButton radioButton = new JRadioButton(text);
		radioButton.setFocusable(false);
		return radioButton;
	}
	
	public static JSpinner createSpinner()
	{
		JSpinner spinner = new JSpinner();
		spinner.setOpaque(false);
		return spinner;
	}
	
	public static JScrollPane createScrollPane()
	{
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getVerticalScrollBar().setUI(new BaseScrollBarUI());
		scrollPane.getHorizontalScrollBar().setUI(new BaseScrollBarUI());
		// Only the vertical bar gets a faster 5-pixel unit increment.
		scrollPane.getVerticalScrollBar().setUnitIncrement(5);
		return scrollPane;
	}
	
	/**
	 * 批量插入文本时是否跳过该行：
	 * “忽略空白行”时跳过空行及只含空格的行，“仅保留包含中文的行”时跳过不含中文的行
	 */
	public static boolean shouldSkipLine(String line)
	{
		if (RenderSettings.getInstance().isIgnoreBlank() && line.trim().isEmpty())
		{
			return true;
		}
		// (?s) lets the pattern match across line breaks, and the range covers the basic CJK
		// Unified Ideographs block.
		if (RenderSettings.getInstance().isChineseOnly() && !line.matches("(?s).*[\u4e00-\u9fa5].*"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * ASS颜色：&HAABBGGRR（AA为透明度，00不透明），实色时透明度固定为00
	 */
	public static String toAssColor(Color color, boolean withAlpha)
	{
		// Java alpha 255 means opaque but ASS 00 does, so the alpha is inverted. For example,
		// Color(255, 0, 0, 128) gives "&H7F0000FF".
		int alpha = withAlpha ? 255 - color.getAlpha() : 0;
		return String.format("&H%02X%02X%02X%02X", alpha, color.getBlue(), color.getGreen(), color.getRed());
	}
	
	/**
	 * HTML颜色：#RRGGBB
	 */
	public static String toHtmlColor(Color color)
	{
		return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
	}
	
	/**
	 * 写入PNG，meta的array中每个{key, value}写为一个tEXt块
	 */
	public static void writePngWithMetadata(BufferedImage image, File file, JsonObject meta) throws Exception
	{
		// Uses the first PNG writer ImageIO offers.
		ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
		IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
		
		IIOMetadataNode text = new IIOMetadataNode("tEXt");
		JsonArray array = meta.getAsJsonArray("array");
		for (int i = 0; i < array.size(); i++)
		{
			JsonObject item = array.get(i).getAsJsonObject();
			IIOMetadataNode entry = new IIOMetadataNode("tEXtEntry");
			entry.setAttribute("keyword", item.get("key").getAsString());
			entry.setAttribute("value", item.get("value").getAsString());
			text.appendChild(entry);
		}
		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
		root.appendChild(text);
		// Merges into the writer's default native PNG metadata, so the standard chunks are kept
		// and only the tEXt entries are added.
		metadata.mergeTree("javax_imageio_png_1.0", root);
		
		// 覆盖已有文件时先截断
		FileOutputStream fos = new FileOutputStream(file);
		ImageOutputStream out = ImageIO.createImageOutputStream(fos);
		try
		{
			writer.setOutput(out);
			writer.write(new IIOImage(image, null, metadata));
		}
		finally
		{
			// Releases the writer, then the image stream, then the underlying file stream, even if
			// the write failed.
			writer.dispose();
			out.close();
			fos.close();
		}
	}
}
