/*
 * Static helpers for the desktop app: text and XML file reading and writing, per-OS resource and
 * tool folders under the working directory, opening folders and web addresses, clipboard text,
 * window centering and a machine identifier. The four file methods create missing parent folders
 * before writing. They send any failure through rethrow, so an IOException or runtime error
 * reaches the caller as it was thrown. The clipboard is fetched once when the class loads. It
 * stays null on a headless system, and both clipboard methods then do nothing.
 */
package app.subtitle;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.util.Enumeration;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BOMInputStream;
import org.dom4j.Document;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

import app.log.Log;
import uk.co.caprica.vlcj.runtime.RuntimeUtil;

/**
 * 文件路径处理、文本读写工具
 */
public final class FileUtil
{
	/**
	 * Cached by getMachineId after the first successful lookup; a null result is not cached, so
	 * later calls try again.
	 */
	private static String machineId;
	
	/**
	 * Null when the toolkit has no display; copyToClipboard and pasteFromClipboard check this
	 * before use.
	 */
	private static Clipboard clipboard = null;
	
	static
	{
		try
		{
			//接收复制的StringSelection实例
			clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		}
		catch (HeadlessException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 将路径转换为绝对路径
	 */
	public static String absolutePath(final String path)
	{
		return new File(path).getAbsolutePath();
	}
	
	/**
	 * 将文件扩展名替换为指定内容
	 *（注意要替换的扩展名前要加.）
	 */
	public static String replaceExtension(String srcPath, String newExtension)
	{
		// Cuts at the last dot, so newExtension must bring its own dot: "a/b.srt" with ".ass"
		// gives "a/b.ass". A path with no dot makes index -1, and substring then throws.
		int index = srcPath.lastIndexOf(".");
		return srcPath.substring(0, index) + newExtension;
	}
	
	/**
	 * 写入文本到指定路径文件
	 * 包含自动创建文件夹
	 */
	public final static void writeText(final File file, final String contents, final String encoding) throws IOException
	{
		try
		{
			FileUtils.forceMkdir(file.getParentFile());
			// No BOM is written here; writeTextWithBom is the variant that adds one.
			FileUtils.writeStringToFile(file, contents, encoding);
		}
		catch (Throwable e)
		{
			// Checked exceptions pass through unchanged.
			throw rethrow(e);
		}
	}
	
	/**
	 * 写入文本并带BOM头
	 */
	public final static void writeTextWithBom(final File file, final String contents, final String encoding) throws IOException
	{
		FileOutputStream fos = null;
		try
		{
			FileUtils.forceMkdir(file.getParentFile());
			fos = new FileOutputStream(file);
			// The encoding name is matched case-insensitively against five Unicode forms, and each
			// writes its matching BOM bytes. Any other name, such as GBK, writes no BOM before the
			// text.
			if (encoding.toUpperCase().equals("UTF-8"))
			{
				fos.write(ByteOrderMark.UTF_8.getBytes());
			}
			else if (encoding.toUpperCase().equals("UTF-16BE"))
			{
				fos.write(ByteOrderMark.UTF_16BE.getBytes());
			}
			else if (encoding.toUpperCase().equals("UTF-16LE"))
			{
				fos.write(ByteOrderMark.UTF_16LE.getBytes());
			}
			else if (encoding.toUpperCase().equals("UTF-32BE"))
			{
				fos.write(ByteOrderMark.UTF_32BE.getBytes());
			}
			else if (encoding.toUpperCase().equals("UTF-32LE"))
			{
				fos.write(ByteOrderMark.UTF_32LE.getBytes());
			}
			
			// The writer encodes with the same name, so the text bytes follow the BOM in the form
			// it announces.
			OutputStreamWriter osw = new OutputStreamWriter(fos, encoding); //以指定编码写入
			BufferedWriter writer = new BufferedWriter(osw);
			writer.write(contents);
			writer.flush();
			writer.close();
			osw.close();
			fos.close();
		}
		catch (Throwable e)
		{
			// A failure part-way still closes the file.
			IOUtils.closeQuietly(fos);
			// Checked and unchecked errors alike leave through rethrow without wrapping.
			throw rethrow(e);
		}
	}
	
	/**
	 * 读取文本文件内容
	 */
	public final static String readText(final File file, final String encoding) throws IOException
	{
		try
		{
			// Every read is logged with its encoding and file before any bytes are read.
			Log.append2("以" + encoding + "编码打开文件：" + file);
			
			String result = "";
			// Any encoding name containing "utf" goes through BOMInputStream. With false, a
			// leading BOM of any of the five kinds is dropped rather than read as text. Decoding
			// uses the given encoding, or the dropped BOM's own: without it, "UTF-16" would read
			// little-endian text as big-endian.
			if (encoding.toLowerCase().contains("utf"))
			{
				FileInputStream fi = FileUtils.openInputStream(file);
				BOMInputStream is = new BOMInputStream(fi, false, new ByteOrderMark[] { ByteOrderMark.UTF_8,
						ByteOrderMark.UTF_16LE, ByteOrderMark.UTF_16BE, ByteOrderMark.UTF_32LE, ByteOrderMark.UTF_32BE });
				InputStreamReader isr = new InputStreamReader(is, is.hasBOM() ? is.getBOMCharsetName() : encoding);
				result = IOUtils.toString(isr);
				IOUtils.closeQuietly(isr);
			}
			else
			{
				// Non-Unicode encodings read the whole file in one call, and no BOM check is made.
				result = FileUtils.readFileToString(file, encoding);
			}
			
			return result;
			
		}
		catch (Throwable e)
		{
			throw rethrow(e);
		}
	}
	
	/**
	 * 写入XML
	 */
	public final static void writeXml(final File file, final Document contents, final String encoding)
	{
		FileOutputStream out = null;
		try
		{
			FileUtils.forceMkdir(file.getParentFile());
			out = new FileOutputStream(file);
			
			// Pretty printing indents nested elements, CRLF gives Windows line endings, and
			// escaping turns characters such as < and & in text into entities.
			OutputFormat format = OutputFormat.createPrettyPrint(); //漂亮的打印方式
			format.setEncoding(encoding);
			format.setLineSeparator("\r\n");// 设置行分隔符为win
			XMLWriter writer = new XMLWriter(out, format);
			writer.setEscapeText(true); //开启XML文档标签escape
			writer.write(contents);
			writer.close();
		}
		catch (Throwable e)
		{
			// A failure part-way still closes the file.
			IOUtils.closeQuietly(out);
			// Although writeXml declares no exceptions, rethrow still lets an IOException escape
			// to the caller.
			throw rethrow(e);
		}
	}
	
	/**
	 * 返回resources路径
	 */
	public static String getResourcesDir(boolean is32Bit)
	{	
		// A trailing separator is added when missing, so "/opt/app" becomes "/opt/app/" and the
		// result is "/opt/app/resources".
		String dir = System.getProperty("user.dir");
		if (!dir.endsWith(File.separator))
		{
			dir = dir + File.separator;
		}
		
		String path = "";
		if (RuntimeUtil.isWindows()) //Windows
		{
			path = dir + "resources";
		}
		else if (RuntimeUtil.isMac()) //OS X
		{
			// On macOS the bundle path is used only when DaltaNix.app sits in the working
			// directory. An unrecognised OS returns "".
			if (new File(dir + "DaltaNix.app").exists())
			{
				path = dir + "DaltaNix.app/Contents/Resources/resources";
			}
			else
			{
				path = dir + "resources";
			}
		}
		else if (RuntimeUtil.isNix()) //Linux
		{
			path = dir + "resources";
		}
		
		return path;
	}
	
	/**
	 * 返回tools路径
	 */
	public static String getToolsDir(boolean is32Bit)
	{	
		// Any architecture name containing "64" selects x64: "amd64" gives "x64", while "x86"
		// keeps "x86".
		String bits = "x86";
		String arch = System.getProperty("os.arch").toLowerCase();
		if (arch.contains("64")) //64位操作系统
		{
			bits = "x64";
		}

		String dir = System.getProperty("user.dir");
		if (!dir.endsWith(File.separator))
		{
			dir = dir + File.separator;
		}
		String path = "";
		if (RuntimeUtil.isWindows()) //Windows
		{	
			// On Windows and Linux the tools sit in a per-architecture subfolder such as
			// tools/x64. Both macOS branches use the tools folder without one.
			path = dir + "tools" + File.separator + bits;
		}
		else if (RuntimeUtil.isMac()) //OS X
		{
			if (new File(dir + "DaltaNix.app").exists())
			{
				path = dir + "DaltaNix.app/Contents/Resources/tools";
			}
			else
			{
				path = dir + "tools";
			}
		}
		else if (RuntimeUtil.isNix()) //Linux
		{
			path = dir + "tools" + File.separator + bits;
		}
		
		return path;
	}
	
	/**
	 * 在资源管理器中打开文件所在目录
	 */
	public final static void openInFileManager(final String path)
	{
		// Does nothing without desktop support. An IOException from the file manager is only
		// printed.
		if (Desktop.isDesktopSupported())
		{
			try
			{
				File dir = new File(path);
				// A file path, or a path that does not exist, opens its parent folder instead.
				if (dir.isDirectory())
				{
					Desktop.getDesktop().open(dir);
				}
				else
				{
					Desktop.getDesktop().open(dir.getParentFile());
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 窗体居中
	 */
	public final static void centerOnScreen(final Component cp)
	{
		// 获得屏幕大小  
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();  
		// 设置窗体位置为屏幕中央  
		cp.setLocation((screen.width - cp.getWidth()) / 2, (screen.height - cp.getHeight()) / 2);
	}
	
	/**
	 * 将文本复制到剪切板
	 */
	public final static void copyToClipboard(String str)
	{
		// With no clipboard the text is dropped silently.
		if (clipboard != null)
		{
			//封装文本内容
			Transferable trans = new StringSelection(str);
			
			//把文本内容设置到系统剪贴板实例中
			clipboard.setContents(trans, null);
		}
	}
	
	/**
	 * 从剪切板粘贴
	 */
	public final static String pasteFromClipboard() //paste from system clipboard
	{
		// A missing clipboard, empty contents, non-text contents or a read error each give an
		// empty string.
		if (clipboard != null)
		{
			Transferable content = clipboard.getContents(null);
			try
			{
				if (content != null)
				{
					if (content.isDataFlavorSupported(DataFlavor.stringFlavor)) 
					{
						return (String) content.getTransferData(DataFlavor.stringFlavor);
					}
					else
					{
						return "";
					}
				}
				else
				{
					return "";
				}
				
			}
			catch (Exception e)
			{
				return "";
			}
		}
		else
		{
			return "";
		}

	}
	
	/**
	 * 利用浏览器打开网址
	 */
	public final static void openUrl(String url)
	{
		// A null address or missing desktop support does nothing. A malformed address or a failed
		// browser launch is printed and swallowed.
		if(Desktop.isDesktopSupported() && url != null)
		{
			Desktop desktop =Desktop.getDesktop();
			{ //开启一个浏览器，参数是（网址，参数）

				URI uri;
				try
				{
					uri = new URI(url);
					desktop.browse(uri);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		
		}
	}
	
	/**
	 * Returns the hex of the first network interface that reports a hardware address, so bytes
	 * 0x0A 0xFF give "0aff". If none reports one, the hex hash code of the enumeration object is
	 * used. Either result is cached. Null is returned when interfaces cannot be listed.
	 */
	public static String getMachineId()
	{
		if (machineId != null)
		{
			return machineId;
		}
		
		try
		{
			Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
			if (enumeration == null)
			{
				return null;
			}

			while (enumeration.hasMoreElements())
			{
				NetworkInterface netIf = enumeration.nextElement();
				byte[] bytes = netIf.getHardwareAddress();

				if (bytes == null)
				{
					continue;
				}

				machineId = org.apache.commons.codec.binary.Hex.encodeHexString(bytes);
				return machineId;
			}

			machineId = Integer.toHexString(enumeration.hashCode());
			return machineId;

		}
		catch (SocketException xcp)
		{
			return null;
		}
	}
	
	/**
	 * 原样抛出异常（不需要在方法上声明受检异常）
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so a checked exception is thrown as it is without
		// being declared. The RuntimeException return type lets callers write "throw rethrow(e)",
		// which tells the compiler that the branch ends there.
		throw (T) thrown;
	}
}
