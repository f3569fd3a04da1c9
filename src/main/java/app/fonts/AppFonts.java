/*
 * Loads TrueType font files from the application's resources directory once, in the static
 * initializer, and publishes fixed-size fonts derived from them as static fields. Each of the
 * three families falls back to the logical sans-serif font when its file is absent or fails to
 * load. On Unix-like platforms the base family skips the file and uses sans-serif directly. Every
 * derived font is registered with the local graphics environment. Two helpers read the
 * favourite-font settings from the shared preferences store.
 */
package app.fonts;

import app.settings.PreferencesStore;
import app.subtitle.FileUtil;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

import uk.co.caprica.vlcj.runtime.RuntimeUtil;

public final class AppFonts {
	/**
	 * Source of font12 through font32; never null after the static block, because every branch
	 * ends by assigning a font.
	 */
	private static Font baseFont;

	public static Font font12;
	public static Font font14;
	public static Font font16;
	public static Font font18;
	public static Font font32;

	private static Font robotoFont;
	public static Font roboto12;
	public static Font roboto14;
	private static Font roboto16;

	private static Font fontAwesomeFont;
	public static Font fontAwesome14;
	public static Font fontAwesome24;
	public static Font fontAwesome32;

	/**
	 * <h1>获取系统中可用的字体名称列表</h1>
	 * 
	 * @see java.awt.GraphicsEnvironment#getAvailableFontFamilyNames()
	 */
	public static String[] fontFamilyNames;

	/**
	 * Set once in the static block; it only decides how the base family is obtained.
	 */
	private static boolean unixPlatform = false;

	static {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Captured before any font below is registered, so the array lists only the families
		// available at that moment.
		fontFamilyNames = ge.getAvailableFontFamilyNames();

		if (RuntimeUtil.isNix()) {
			unixPlatform = true;
		}
		// 加载基础字体
		if (unixPlatform) {
			// The size 8 is never used directly: every public field is derived below at an
			// explicit size.
			baseFont = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
		} else {
			baseFont = loadFont("NotoSansCJKSC.ttf");
			if (baseFont == null) {
				baseFont = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
			}
		}
		// deriveFont keeps the family and returns a new Font at the given point size, so 12.0F
		// yields a 12-point plain font.
		font12 = baseFont.deriveFont(Font.PLAIN, 12.0F);
		font14 = baseFont.deriveFont(Font.PLAIN, 14.0F);
		font16 = baseFont.deriveFont(Font.PLAIN, 16.0F);
		font18 = baseFont.deriveFont(Font.PLAIN, 18.0F);
		font32 = baseFont.deriveFont(Font.PLAIN, 32.0F);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font12);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font14);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font16);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font18);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font32);

		// 加载Roboto字体
		robotoFont = loadFont("Roboto-Regular.ttf");
		// As with the base font, a missing or unreadable file falls back to the logical
		// sans-serif font.
		if (robotoFont == null) {
			robotoFont = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
		}
		roboto12 = robotoFont.deriveFont(Font.PLAIN, 12.0F);
		roboto14 = robotoFont.deriveFont(Font.PLAIN, 14.0F);
		roboto16 = robotoFont.deriveFont(Font.PLAIN, 16.0F);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(roboto12);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(roboto14);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(roboto16);

		// 加载图标字体
		fontAwesomeFont = loadFont("fontawesome-webfont.ttf");
		// Without the file the icons show as missing glyphs, but the other fonts stay usable.
		if (fontAwesomeFont == null) {
			fontAwesomeFont = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
		}
		fontAwesome14 = fontAwesomeFont.deriveFont(Font.PLAIN, 14.0F);
		fontAwesome24 = fontAwesomeFont.deriveFont(Font.PLAIN, 24.0F);
		fontAwesome32 = fontAwesomeFont.deriveFont(Font.PLAIN, 32.0F);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(fontAwesome14);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(fontAwesome24);
		GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(fontAwesome32);
	}

	/**
	 * Builds the path as resources directory, separator, then file name. Returns null when the
	 * file does not exist or createFont throws; each exception is reported on the console and
	 * swallowed. createFont yields a 1-point plain font, which is why callers always derive a real
	 * size from the result.
	 */
	private static Font loadFont(String fontName) {
		String fontPath = new StringBuilder(FileUtil.getResourcesDir(false)).append(File.separator).append(fontName)
				.toString();
		File ttfFile = new File(fontPath);
		// A missing file returns null without any message, so the caller's fallback covers it
		// silently.
		if (!ttfFile.exists()) {
			return null;
		}
		Font font = null;
		try {
			font = Font.createFont(Font.TRUETYPE_FONT, ttfFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (FontFormatException e) {
			System.out.println("加载字体" + fontName + "失败：字体格式异常");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 注册字体
		if (font != null) {
			// Registering the loaded family makes its name usable with the Font constructor and in
			// family-name lookups elsewhere.
			GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font);
		}
		return font;
	}

	/**
	 * <h1>检查是否使用我的收藏的字体</h1>
	 * 
	 * @return true：未使用《我的收藏》字体<br>
	 *         false：已使用《我的收藏》字体
	 */
	public static boolean isFavoriteFontsUnused() {
		// The flag defaults to false, so an unset preference counts as unused and returns true;
		// the result is simply the negated flag.
		return PreferencesStore.prefs.getBoolean("MyFavoriteFontsUsed", false) ? false : true;
	}

	public static String[] loadFavoriteFonts() {
		String result = null;
		String[] fonts = null;
		// The absent value, the literal "NULL" and an empty string all mean no favourites and
		// produce null rather than an empty array.
		result = PreferencesStore.prefs.get("MyFavoriteFonts", "NULL");
		if (result == null || "NULL".equals(result) || "".equals(result)) {
			return null;
		}

		// Entries are joined with "@", which never occurs in Base64 text, so the split is
		// unambiguous; a two-entry value such as X@Y yields two names, each the UTF-8 text decoded
		// from its segment.
		fonts = result.split("@");
		for (int i = 0; i < fonts.length; i++) {
			fonts[i] = StringUtils.newStringUtf8(Base64.decodeBase64(fonts[i]));
		}
		return fonts;
	}
}
