/*
 * Renders one subtitle onto a transparent ARGB image of the requested size. The text is split into
 * lines, and all lines are laid out first to get the total block height. That height sets the
 * vertical start for the alignment row. Each line is then placed horizontally by its own width and
 * drawn in three layers: shadow, then outline or opaque box, then the primary fill on top.
 * parseColour converts the ASS colour strings used for every layer.
 */
package render;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import subtitle.style.AssStyle;

/**
 * 字幕渲染器：draws the text with the ASS style's font, size, bold/italic/underline/strike-out,
 * scale, spacing, colours, outline (or opaque box), shadow, alignment and margins. Lines break
 * only at "\N" or a line feed.
 */
public final class SubtitleRenderer2 implements FrameRenderer {

	@Override
	public final BufferedImage render(int width, int height, String text, AssStyle style) {
		if (style == null) {
			// A null style falls back to a new "Default" AssStyle.
			style = new AssStyle("Default");
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

		Map<TextAttribute, Object> attributes = new HashMap<>();
		attributes.put(TextAttribute.FAMILY, style.getFontName());
		attributes.put(TextAttribute.SIZE, (float) style.getFontSize());
		attributes.put(TextAttribute.WEIGHT, style.isBold() ? TextAttribute.WEIGHT_BOLD : TextAttribute.WEIGHT_REGULAR);
		attributes.put(TextAttribute.POSTURE, style.isItalic() ? TextAttribute.POSTURE_OBLIQUE : TextAttribute.POSTURE_REGULAR);
		if (style.isUnderline()) {
			attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}
		if (style.isStrikeOut()) {
			attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}
		// ASS spacing is in pixels, tracking in ems
		attributes.put(TextAttribute.TRACKING, style.getSpacing() / Math.max(style.getFontSize(), 1));
		Font font = new Font(attributes);
		FontRenderContext frc = g.getFontRenderContext();
		// ASS scale is a percentage, so 100 means 1.0. It is applied by the transform and not by
		// the font, so ascent and advance are multiplied by hand below.
		float scaleX = style.getScaleX() / 100f;
		float scaleY = style.getScaleY() / 100f;

		// Breaks on a literal \N, a literal \n or a real line feed. String.split drops trailing
		// empty strings, so a trailing "\N" adds no blank line.
		String[] lines = text.split("\\\\N|\\\\n|\n");
		TextLayout[] layouts = new TextLayout[lines.length];
		float blockHeight = 0;
		for (int i = 0; i < lines.length; i++) {
			// TextLayout refuses empty text, so an empty line keeps the height of a space
			layouts[i] = new TextLayout(lines[i].isEmpty() ? " " : lines[i], font, frc);
			// The block height is the sum of scaled line heights, including leading, and is needed
			// before any line is placed.
			blockHeight += (layouts[i].getAscent() + layouts[i].getDescent() + layouts[i].getLeading()) * scaleY;
		}

		// 小键盘对齐：1-3底部，4-6居中，7-9顶部；1/4/7左，2/5/8中，3/6/9右
		int column = (style.getAlignment() - 1) % 3;
		int row = (style.getAlignment() - 1) / 3;
		float y;
		if (row == 0) {
			// The bottom of the block sits one vertical margin above the image's bottom edge.
			y = height - style.getMarginVertical() - blockHeight;
		} else if (row == 1) {
			y = (height - blockHeight) / 2;
		} else {
			y = style.getMarginVertical();
		}

		Color primary = parseColour(style.getPrimaryColour());
		Color outlineColour = parseColour(style.getOutlineColour());
		Color back = parseColour(style.getBackColour());
		float outline = style.getOutline();
		float shadow = style.getShadow();
		// The stroke is centred on the glyph path, so a width of outline × 2 puts the requested
		// outline width outside the glyph.
		BasicStroke stroke = new BasicStroke(outline * 2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

		for (int i = 0; i < lines.length; i++) {
			TextLayout layout = layouts[i];
			float lineWidth = layout.getAdvance() * scaleX;
			float x;
			if (column == 0) {
				x = style.getMarginLeft();
			} else if (column == 1) {
				// Centred between the left and right margins, not the full image width.
				x = style.getMarginLeft() + (width - style.getMarginLeft() - style.getMarginRight() - lineWidth) / 2;
			} else {
				x = width - style.getMarginRight() - lineWidth;
			}
			// y is the top of the current line, and the baseline lies one scaled ascent below it.
			float baseline = y + layout.getAscent() * scaleY;
			AffineTransform at = AffineTransform.getTranslateInstance(x, baseline);
			at.scale(scaleX, scaleY);
			// The outline shape already includes the translation and scale, so filling or stroking
			// it needs no further transform.
			Shape shape = layout.getOutline(at);

			if (style.getBorderStyle() == 3) {
				// 不透明背景框：边框色的方框，阴影为背景色
				float lineHeight = (layout.getAscent() + layout.getDescent()) * scaleY;
				// The box covers the line plus the outline thickness on every side. Leading is
				// left out, so boxes on stacked lines don't overlap.
				Rectangle2D box = new Rectangle2D.Float(x - outline, y - outline,
						lineWidth + outline * 2, lineHeight + outline * 2);
				if (shadow > 0) {
					g.setColor(back);
					g.fill(AffineTransform.getTranslateInstance(shadow, shadow).createTransformedShape(box));
				}
				g.setColor(outlineColour);
				g.fill(box);
			} else {
				if (shadow > 0) {
					// The shadow is the glyph shape shifted down and right by the shadow distance
					// and drawn in the back colour. It gets the same stroke so it matches the
					// outlined text.
					Shape shadowShape = AffineTransform.getTranslateInstance(shadow, shadow).createTransformedShape(shape);
					g.setColor(back);
					g.fill(shadowShape);
					if (outline > 0) {
						g.setStroke(stroke);
						g.draw(shadowShape);
					}
				}
				if (outline > 0) {
					g.setColor(outlineColour);
					g.setStroke(stroke);
					g.draw(shape);
				}
			}
			// The primary fill comes last in both branches, so it covers the inner half of the
			// stroke and any box.
			g.setColor(primary);
			g.fill(shape);
			// Moves down by the same per-line height that was summed into blockHeight.
			y += (layout.getAscent() + layout.getDescent() + layout.getLeading()) * scaleY;
		}
		g.dispose();
		return image;
	}

	/**
	 * Reads an ASS colour "&HAABBGGRR" (or "&HBBGGRR"); ASS alpha 00 is opaque and FF transparent.
	 */
	public static Color parseColour(String assColour) {
		// Removes the "&H"/"&h" prefix and any other "&", leaving only hex digits for parsing.
		String hex = assColour.trim().replace("&H", "").replace("&h", "").replace("&", "");
		long value = Long.parseLong(hex, 16);
		// For "&H80FF0000" this gives alpha 255 - 128 = 127 and blue 255. A six-digit value has a
		// zero top byte and so comes out fully opaque.
		int alpha = 255 - (int) ((value >> 24) & 0xFF);
		return new Color((int) (value & 0xFF), (int) ((value >> 8) & 0xFF), (int) ((value >> 16) & 0xFF), alpha);
	}
}
