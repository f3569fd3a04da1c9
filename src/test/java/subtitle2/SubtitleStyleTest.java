package subtitle2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.settings.RenderSettings;

public class SubtitleStyleTest {

  @Test
  public void colourIsWrittenBlueGreenRedAndOnlyWhenSwitchedOn() {
    RenderSettings.getInstance().setFastMode(false);
    SubtitleStyle s = new SubtitleStyle(null);
    s.setColor("123456");
    assertEquals("text", s.format("text", "ASS"));
    s.setColorEnabled(true);
    s.setUnderline(true);
    s.setStrikeOut(true);
    assertEquals("{\\u1\\s1\\c&H563412&}text", s.format("text", "ASS"));
  }

  @Test
  public void fadeFollowsModeAndAutoFadeAndIsLeftOutOfSrt() {
    SubtitleStyle s = new SubtitleStyle(null);
    RenderSettings.getInstance().setFastMode(true);
    assertEquals("{\\fad(200,200)}a", s.format("a", "ASS"));
    assertEquals("a", s.format("a", "SRT"));
    RenderSettings.getInstance().setFastMode(false);
    assertEquals("a", s.format("a", "ASS"));
    s.setFadeMode(3);
    assertEquals("{\\fad(0,200)}a", s.format("a", "ASS"));
    s.setFadeMode(4);
    assertEquals("a", s.format("a", "ASS"));
  }
}
