/*
 * Holds the application's shared Color constants. All RGB parts lie in 0 to 255, and where an
 * alpha is given it runs from 0 (fully transparent) to 255. Most are plain named fields that the
 * UI classes read directly, e.g. gray50 for the about window background and orangeAccent as the
 * color converter's starting color. A private table of seven accent pairs is reachable only
 * through getAccentColor and getAccentFaintColor. Both take a 1-based index and fall back to
 * Color.ORANGE past the end of the table.
 */
package subtitle.ui;

import java.awt.Color;

public final class ThemeColors {
  
  public static final Color gray20 = new Color(20, 20, 20);
  public static final Color gray30 = new Color(30, 30, 30);
  public static final Color gray40 = new Color(40, 40, 40);
  public static final Color gray50 = new Color(50, 50, 50);
  public static final Color orangeAccent = new Color(250, 115, 0);
  
  /**
   * The same bluish white, 240,240,255, with alpha stepping from 200 down to 10, and the number in
   * each name is its alpha.
   */
  public static final Color white200Translucent = new Color(240, 240, 255, 200);
  public static final Color white150Translucent = new Color(240, 240, 255, 150);
  public static final Color white100Translucent = new Color(240, 240, 255, 100);
  public static final Color white50Translucent = new Color(240, 240, 255, 50);
  public static final Color white30Translucent = new Color(240, 240, 255, 30);
  public static final Color white10Translucent = new Color(240, 240, 255, 10);
  /**
   * Black at the alpha given in each name.
   */
  public static final Color black180 = new Color(0, 0, 0, 180);
  public static final Color black100 = new Color(0, 0, 0, 100);
  public static final Color black50 = new Color(0, 0, 0, 50);
  public static final Color black30 = new Color(0, 0, 0, 30);
  
  public static final Color ivory = new Color(255, 255, 240);
  public static final Color amber = new Color(209, 139, 35);

  /**
   * Color.WHITE is itself a shared constant, so this field points to that same instance instead of
   * creating a new Color.
   */
  public static final Color pureWhite = Color.WHITE;
  public static final Color slateBlue = new Color(88, 112, 131);
  public static final Color skyBlue = new Color(162, 214, 255);
  public static final Color nightBlue = new Color(20, 20, 30);
  public static final Color cyan = new Color(60, 200, 200);
  public static final Color redOrange = new Color(250, 60, 20);
  public static final Color red = new Color(255, 50, 0);
  public static final Color darkGrayTranslucent = new Color(80, 80, 80, 150);
  public static final Color paleGrayTranslucent = new Color(240, 240, 240, 50);

  public static final Color brownRed = new Color(83, 34, 34);
  public static final Color greenTranslucent60 = new Color(61, 166, 123, 60);
  public static final Color white240 = new Color(255, 255, 255, 240);

  /**
   * Each row pairs an opaque color with the same RGB at alpha 50. Column 0 is read by
   * getAccentColor and column 1 by getAccentFaintColor, and row r answers index r + 1.
   */
  private static Color[][] accentColors = new Color[][] { 
    { (new Color(252, 175, 26)), (new Color(252, 175, 26,  50)) },  // fcaf1a
    { (new Color(141, 219, 18)), (new Color(141, 219, 18,  50)) },  // 8ddb12
    { (new Color( 13, 241,250)), (new Color( 13, 241,250,  50)) },  // 0df1fa
    { (new Color(  0, 137,255)), (new Color(  0, 137,255,  50)) },  // 0089ff
    { (new Color(163, 106,184)), (new Color(163, 106,184,  50)) },  // a36ab8
    { (new Color(255,  90,168)), (new Color(255,  90,168,  50)) },  // ff5aa8
    { (new Color(244,  93, 53)), (new Color(244,  93, 53,  50)) },  // f45d35
  };
  
  /**
   * Gets the accent color of the specified index.
   * @param i  The index. Starting from 1.
   * @return The accent color with the specified index, or ORANGE color if the index is not defined.
   */
  public static Color getAccentColor(int i) {
    // Precondition: i must be at least 1, because only the upper bound is tested. Example: i = 3
    // reads row 2 and returns 13,241,250, while i = 8 is past the seven rows and returns
    // Color.ORANGE.
    if (i <= ThemeColors.accentColors.length) {
      return ThemeColors.accentColors[i - 1][0];
    } else {
      return Color.ORANGE;
    }
  }
  
  /**
   * Uses the same indexing as getAccentColor but returns the alpha-50 variant, e.g. i = 1 gives
   * 252,175,26 at alpha 50. Past the table it returns opaque Color.ORANGE, not a faint color.
   */
  public static Color getAccentFaintColor(int i) {
    if (i <= ThemeColors.accentColors.length) {
      return ThemeColors.accentColors[i - 1][1];
    } else {
      return Color.ORANGE;
    }
  }

  public static final Color brightRed = new Color(255, 40, 10);
  public static final Color redTranslucent100 = new Color(255, 0, 0, 100);
  public static final Color redTranslucent50 = new Color(255, 0, 0, 50);
  
  public static final Color skyBlueFaint = new Color(120, 200, 255, 30);
  public static final Color charcoal = new Color(35, 35, 35);
  public static final Color silverFaint = new Color(180, 180, 180, 16);
  
  public static final Color aquaTranslucent = new Color( 10, 190, 252, 150);
  public static final Color orangeTranslucent = new Color(255, 119, 0, 150);
  public static final Color coralTranslucent = new Color(255, 58, 23, 150);
  
  public static final Color green = new Color( 61, 166, 123);
  /**
   * The same green as above at alpha 160 and at alpha 50. WordButton paints its position number in
   * greenSemi.
   */
  public static final Color greenSemi = new Color( 61, 166, 123, 160);
  public static final Color greenFaint = new Color( 61, 166, 123, 50);
  
  public static final Color gray75 = new Color(75, 75, 75);
  public static final Color blue = new Color(8, 133, 216);
  /**
   * Same RGB as gray50, but a separate Color instance.
   */
  public static final Color dimGray50 = new Color(50, 50, 50);
  public static final Color dimGray60 = new Color(60, 60, 60);
  public static final Color lightBlue = new Color(92, 190, 255);
  public static final Color dimGray105 = new Color(105, 105, 105);
  
  public static final Color gray150 = new Color(150, 150, 150);
  public static final Color gray180 = new Color(180, 180, 180);
  public static final Color tealTranslucent = new Color( 0, 200, 180, 150);
  public static final Color redTranslucent180 = new Color(240, 40, 0, 180);
  public static final Color lavender = new Color(217, 122, 250);
  /**
   * With alpha 0, anything painted in this color leaves the pixels beneath unchanged.
   */
  public static final Color transparent = new Color(0, 0, 0, 0);
  public static final Color turquoise = new Color(0, 220, 230);
  public static final Color lime = new Color(0, 255, 20);
  public static final Color gold = new Color(255, 185, 0);
  public static final Color pink = new Color(255, 151, 209);
  
}
