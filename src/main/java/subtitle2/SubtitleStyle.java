package subtitle2;

import com.google.gson.JsonObject;

import app.settings.RenderSettings;
import subtitle.ui.SubtitleBlock;

/**
 * A block's own look: the ASS style it uses, the Name column, bold/italic/underline/strike-out, a
 * colour, an alignment (numpad 1-9, 0 keeps the style's), a fade mode and an effect. format puts
 * these in front of the text as one ASS override block "{...}".
 */
public final class SubtitleStyle {
  /**
   * Fade length in ms for each faded side.
   */
  private static final int FADE_MS = 200;

  private String ssaStyle;
  private String name = "";
  private boolean bold = false;
  private boolean italic = false;
  private boolean underline = false;
  private boolean strikeOut = false;
  /**
   * RRGGBB. Used only while colorEnabled; FFFFFF with colorEnabled off is the "auto" colour.
   */
  private String color = "FFFFFF";
  private boolean colorEnabled = false;
  private int alignment = 0;
  /**
   * 0 default (fade in and out when RenderSettings.isAssAutoFade), 1 fade in and out, 2 fade in only,
   * 3 fade out only, 4 custom (not done: no fade).
   */
  private int fadeMode = 0;
  /**
   * An effect starting with "\" is an override tag and goes into the text; "@typewriter" is made
   * by SubtitleBlock; anything else goes into the Effect column.
   */
  private String assEffect = "";
  private int marginLeft = 0;
  private int marginRight = 0;
  private int marginVertical = 0;

  /**
   * A new block takes the main style, the one StylePanel last applied to every block.
   */
  public SubtitleStyle(SubtitleBlock owner) {
    ssaStyle = RenderSettings.getInstance().getAssMainStyle();
  }

  public final String getSsaStyle() {
    return ssaStyle;
  }

  public final void setSsaStyle(String ssaStyle) {
    this.ssaStyle = ssaStyle;
  }

  public final String getStyleName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final boolean isBold() {
    return bold;
  }

  public final void setBold(boolean bold) {
    this.bold = bold;
  }

  public final boolean isItalic() {
    return italic;
  }

  public final void setItalic(boolean italic) {
    this.italic = italic;
  }

  public final boolean isUnderline() {
    return underline;
  }

  public final void setUnderline(boolean underline) {
    this.underline = underline;
  }

  public final boolean isStrikeOut() {
    return strikeOut;
  }

  public final void setStrikeOut(boolean strikeOut) {
    this.strikeOut = strikeOut;
  }

  public final String getColor() {
    return color;
  }

  public final void setColor(String color) {
    this.color = color;
  }

  public final void setColorEnabled(boolean colorEnabled) {
    this.colorEnabled = colorEnabled;
  }

  public final int getAlignment() {
    return alignment;
  }

  public final void setAlignment(int alignment) {
    this.alignment = alignment;
  }

  public final int getFadeMode() {
    return fadeMode;
  }

  public final void setFadeMode(int fadeMode) {
    this.fadeMode = fadeMode;
  }

  public final String getAssEffect() {
    return assEffect;
  }

  public final void setAssEffect(String assEffect) {
    this.assEffect = assEffect;
  }

  public final int getMarginLeft() {
    return marginLeft;
  }

  public final int getMarginRight() {
    return marginRight;
  }

  public final int getMarginVertical() {
    return marginVertical;
  }

  /**
   * The text with this look's override tags in front, for type "ASS" or "SRT". SRT gets no fade.
   * Example: bold, red, alignment 8 give "{\an8\b1\c&H0000FF&}text". With nothing set the text
   * comes back as it is.
   */
  public final String format(String text, String type) {
    StringBuilder tags = new StringBuilder();
    if (alignment >= 1 && alignment <= 9) {
      tags.append("\\an").append(alignment);
    }
    if (bold) {
      tags.append("\\b1");
    }
    if (italic) {
      tags.append("\\i1");
    }
    if (underline) {
      tags.append("\\u1");
    }
    if (strikeOut) {
      tags.append("\\s1");
    }
    // ASS colours are written blue, green, red.
    if (colorEnabled && color.length() == 6) {
      tags.append("\\c&H").append(color.substring(4, 6)).append(color.substring(2, 4)).append(color.substring(0, 2)).append("&");
    }
    if ("ASS".equals(type)) {
      int fadeIn = 0;
      int fadeOut = 0;
      if (fadeMode == 1 || (fadeMode == 0 && RenderSettings.getInstance().isAssAutoFade())) {
        fadeIn = FADE_MS;
        fadeOut = FADE_MS;
      } else if (fadeMode == 2) {
        fadeIn = FADE_MS;
      } else if (fadeMode == 3) {
        fadeOut = FADE_MS;
      }
      if (fadeIn > 0 || fadeOut > 0) {
        tags.append("\\fad(").append(fadeIn).append(",").append(fadeOut).append(")");
      }
    }
    if (assEffect.startsWith("\\")) {
      tags.append(assEffect);
    }
    if (tags.length() == 0) {
      return text;
    }
    return "{" + tags + "}" + text;
  }

  public final JsonObject toJson() {
    JsonObject o = new JsonObject();
    o.addProperty("ssa_style", ssaStyle);
    o.addProperty("name", name);
    o.addProperty("bold", Boolean.valueOf(bold));
    o.addProperty("italic", Boolean.valueOf(italic));
    o.addProperty("underline", Boolean.valueOf(underline));
    o.addProperty("strikeout", Boolean.valueOf(strikeOut));
    o.addProperty("color", color);
    o.addProperty("color_enabled", Boolean.valueOf(colorEnabled));
    o.addProperty("alignment", Integer.valueOf(alignment));
    o.addProperty("fade_mode", Integer.valueOf(fadeMode));
    o.addProperty("effect", assEffect);
    o.addProperty("margin_l", Integer.valueOf(marginLeft));
    o.addProperty("margin_r", Integer.valueOf(marginRight));
    o.addProperty("margin_v", Integer.valueOf(marginVertical));
    return o;
  }

  /**
   * Keys missing from the object keep their defaults, so files written by other versions still
   * load.
   */
  public final void fromJson(JsonObject o, String fileVersion) {
    if (o.has("ssa_style")) ssaStyle = o.get("ssa_style").getAsString();
    if (o.has("name")) name = o.get("name").getAsString();
    if (o.has("bold")) bold = o.get("bold").getAsBoolean();
    if (o.has("italic")) italic = o.get("italic").getAsBoolean();
    if (o.has("underline")) underline = o.get("underline").getAsBoolean();
    if (o.has("strikeout")) strikeOut = o.get("strikeout").getAsBoolean();
    if (o.has("color")) color = o.get("color").getAsString();
    if (o.has("color_enabled")) colorEnabled = o.get("color_enabled").getAsBoolean();
    if (o.has("alignment")) alignment = o.get("alignment").getAsInt();
    if (o.has("fade_mode")) fadeMode = o.get("fade_mode").getAsInt();
    if (o.has("effect")) assEffect = o.get("effect").getAsString();
    if (o.has("margin_l")) marginLeft = o.get("margin_l").getAsInt();
    if (o.has("margin_r")) marginRight = o.get("margin_r").getAsInt();
    if (o.has("margin_v")) marginVertical = o.get("margin_v").getAsInt();
  }
}
