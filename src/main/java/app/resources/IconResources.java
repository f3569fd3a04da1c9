/*
 * Loads classpath images and cursors into public static fields when the class is first
 * initialized. The static block creates an instance only for its constructor, which assigns the
 * statics in a fixed order. On retina displays the high-density playhead image is chosen. All
 * custom cursors share the hotspot (7, 7).
 */
package app.resources;

import com.bulenkov.iconloader.IconLoader;
import com.bulenkov.iconloader.IsRetina;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;

public class IconResources {
	
	static {
		// The instance is discarded; only the constructor's assignments to the static fields
		// matter.
		new IconResources();
	}
	
	/**
	 * These fields come after the static block and carry no initializers; adding one would reset
	 * the value the constructor set, since static initializers run in textual order.
	 */
	public static Icon logoIcon;
	public static Icon wechatQrIcon;
	public static Image appIconImage;
	public static Cursor trimInCursor;
	public static Cursor trimOutCursor;
	public static Cursor adjHorizontalCursor;
	public static Cursor rippleTrimCursor;
	public static BufferedImage playheadImage;
	public static Icon markIcon;
	public static Icon markLeftIcon;
	public static Icon markRightIcon;
	
	private IconResources() {
		BufferedImage cursorImage = null;
		try {
			// An IOException from any read skips to the catch, leaving every field not yet
			// assigned null.
			logoIcon = IconLoader.findIcon(this.getClass().getResource("/org/daltanix/views/img/logo.png"));
			wechatQrIcon = IconLoader.findIcon(this.getClass().getResource("/org/daltanix/views/img/wxqr.png"));
			// app图标
			appIconImage = ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/icon.png"));

			// Decides between the @2x and standard images for high-density displays.
			if (IsRetina.isRetina()) {
				playheadImage = ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/playhead@2x.png"));
				ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/mark@2x.png"));
			} else {
				playheadImage = ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/playhead.png"));
				ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/mark.png"));
			}
			// 时间线光标
			cursorImage = ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/Cur_TrimIn.png"));
			// The hotspot (7, 7) is the pixel that tracks the pointer position; the string is the
			// cursor's name.
			trimInCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImage, new Point(7, 7),
					"入点调整");
			cursorImage = ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/Cur_TrimOut.png"));
			trimOutCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImage, new Point(7, 7),
					"出点调整");
			cursorImage = ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/Cur_AdjHorizontal.png"));
			adjHorizontalCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImage, new Point(7, 7),
					"");
			cursorImage = ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/Cur_AdjVertical.png"));
			Toolkit.getDefaultToolkit().createCustomCursor(cursorImage, new Point(7, 7),
					"");
			cursorImage = ImageIO.read(this.getClass().getResource("/org/daltanix/views/img/Cur_RippleTrim.png"));
			rippleTrimCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImage, new Point(7, 7),
					"");
			// 标记图标
			markIcon = IconLoader.findIcon(IconResources.class.getResource("/org/daltanix/views/img/mark.png"));
			markLeftIcon = IconLoader.findIcon(IconResources.class.getResource("/org/daltanix/views/img/mark_left.png"));
			markRightIcon = IconLoader.findIcon(IconResources.class.getResource("/org/daltanix/views/img/mark_right.png"));
		} catch (IOException e1) {
			// ignore
		}
	}
}
