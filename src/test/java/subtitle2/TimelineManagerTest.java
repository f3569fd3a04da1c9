/*
 * Exercises TimelineManager's project save and load, block splitting, and import from another
 * project through the shared TimelineManager, WidgetRegistry and StyleStore singletons, which
 * tests clear first where they depend on their contents. Project files are temporary files removed
 * at exit. A call that shows a confirm or error dialog runs off the test thread, through a started
 * Thread, invokeLater or a job's own thread. The test thread can then find the JOptionPane with
 * ScriptImportTest.waitForOptionPane and answer it on the event thread.
 */
package subtitle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import app.settings.RenderSettings;
import ffmpeg.FfmpegLocator;

import org.daltanix.main.DaltaNix;
import org.junit.Test;

import javax.swing.JOptionPane;

import subtitle.style.AssStyle;
import subtitle.style.StyleStore;
import subtitle.ui.MarkLabel;
import subtitle.ui.ScriptImportTest;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TimelinePanel2;

public class TimelineManagerTest {

  @Test
  public void savedProjectLoadsBackWithBlocksTimesTextsGroupsAndStyles() throws Exception {
    TimelineManager tm = TimelineManager.getInstance();
    tm.clear();
    WidgetRegistry.getInstance().clearWidgets();

    SubtitleBlock a = new SubtitleBlock("第一句 one");
    a.startTime = 1000;
    a.endTime = 2500;
    a.group = 3;
    a.getStyle().setBold(true);
    a.getStyle().setColorEnabled(true);
    a.getStyle().setColor("FF0000");
    a.getStyle().setAlignment(8);
    a.setText("translation");
    a.getStyle().setFadeMode(2);
    a.getStyle().setAssEffect("\\blur3");
    a.getStyle().setSsaStyle("Top");
    tm.addBlock(a, 1, false);
    SubtitleBlock b = new SubtitleBlock("second, with 100% & spaces");
    b.startTime = 1000;
    b.endTime = 2500;
    b.group = 7;
    b.getStyle().setItalic(true);
    tm.addBlock(b, 2, false);
    // b has a's exact times on the layer below and is made a's child, so loading must restore the
    // parent link as well as times and layers.
    a.addChild(b);
    // One mark at 5000 ms with type 900, so marks are saved and loaded too.
    WidgetRegistry.getInstance().addOrUpdate(5000, 900);
    StyleStore.getInstance().addStyle(new AssStyle("Top"));

    File f = File.createTempFile("project", ".atpj");
    f.deleteOnExit();
    tm.saveProject(f);

    // Everything saved is cleared before loading, so each value asserted below can only have come
    // from the file.
    tm.clear();
    WidgetRegistry.getInstance().clearWidgets();
    StyleStore.getInstance().clear();
    DaltaNix.getInstance().projectPath = f.getPath();
    // Opening a project runs on the event thread, as from the menu.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { TimelineManager.getInstance().loadProject(false); } });
    // An empty task flushes the events loadProject queued, so blocks and marks are in place before
    // the asserts.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });

    assertEquals(2, tm.getBlocks().size());
    SubtitleBlock a2 = tm.getBlocks().get(0);
    SubtitleBlock b2 = tm.getBlocks().get(1);
    assertEquals(a.getName(), a2.getName());
    assertEquals(1000, a2.startTime);
    assertEquals(2500, a2.endTime);
    assertEquals(1000, b2.startTime);
    assertEquals(2500, b2.endTime);
    assertEquals("第一句 one", a2.getTextFor(false, ""));
    assertEquals("second, with 100% & spaces", b2.getTextFor(false, ""));
    assertEquals("translation", a2.getText());
    assertEquals(3, a2.group);
    assertEquals(7, b2.group);
    assertEquals(1, a2.getLayer());
    assertEquals(2, b2.getLayer());
    assertEquals(a.getStyle().toJson(), a2.getStyle().toJson());
    assertEquals(b.getStyle().toJson(), b2.getStyle().toJson());
    // Alignment 8 gives \an8 and bold \b1; color FF0000 is written &H0000FF& because ASS colors
    // run blue, green, red; fade mode 2 adds \fad(200,0) and the effect follows as given.
    assertEquals("{\\an8\\b1\\c&H0000FF&\\fad(200,0)\\blur3}x", a2.getStyle().format("x", "ASS"));
    assertEquals("Top", StyleStore.getInstance().findStyle("Top").getName());
    assertTrue(b2.isChild());
    assertSame(a2, b2.getParentBlock());
    assertEquals(1, WidgetRegistry.getInstance().getWidgets().size());
    MarkLabel m = WidgetRegistry.getInstance().getWidgets().get(0);
    assertEquals(5000, m.getTime());
    assertEquals(900, m.getMarkType());
    // The loaded mark is on the timeline ruler at its time.
    assertSame(TimelinePanel2.getInstance(), m.getParent());
    // The mark sits 4 pixels left of its time's pixel on the ruler.
    assertEquals(FfmpegLocator.timeToPixel(5000) - 4, m.getX());
  }

  @Test
  public void splitGoesBelowEveryOccupiedLayer() {
    TimelineManager tm = TimelineManager.getInstance();
    tm.clear();
    RenderSettings.getInstance().setTrackMax(5);
    SubtitleBlock source = new SubtitleBlock("a");
    source.startTime = 1000;
    source.endTime = 2000;
    tm.addBlock(source, 1, false);
    SubtitleBlock onThree = new SubtitleBlock("c");
    onThree.startTime = 1500;
    onThree.endTime = 2500;
    tm.addBlock(onThree, 3, false);
    SubtitleBlock onTwo = new SubtitleBlock("b");
    onTwo.startTime = 500;
    onTwo.endTime = 1500;
    tm.addBlock(onTwo, 2, false);

    // source is on layer 1 from 1000 to 2000; c on layer 3 (1500 to 2500) and b on layer 2 (500 to
    // 1500) both overlap it, so the part lands on layer 4, one below the deepest overlapping
    // layer, within the limit of 5.
    SubtitleBlock part = tm.splitBlock(source, "part", true, false);
    assertEquals(4, part.getLayer());
    assertSame(source, part.getParentBlock());
  }

  @Test
  public void splitOnTheLastLayerKeepsItsTextAndAFailedSaveIsReported() throws Exception {
    TimelineManager tm = TimelineManager.getInstance();
    tm.clear();
    RenderSettings.getInstance().setTrackMax(5);
    boolean snap = RenderSettings.getInstance().isFollowTail();
    SubtitleBlock top = new SubtitleBlock("前半⊂↹⊃后半");
    top.startTime = 1000;
    top.endTime = 2000;
    // Layer 5 equals the track limit, so no layer is left below for a split part.
    tm.addBlock(top, 5, false);
    // No block is split, so the count is 0; the empty task lets queued event-thread work finish
    // before the text is checked.
    assertEquals(0, tm.splitMarkedBlocks());
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("前半⊂↹⊃后半", top.getTextFor(false, ""));
    // The follow-tail setting read before the split must be the same after it.
    assertEquals(snap, RenderSettings.getInstance().isFollowTail());

    // a project file that cannot be written: its folder is a plain file
    File notAFolder = File.createTempFile("project", ".tmp");
    notAFolder.deleteOnExit();
    boolean[] saved = {true};
    // saveProject shows a modal error before returning, so it runs on its own thread; the
    // one-element array carries its result out of the lambda and starts true, so false can only
    // come from the call.
    Thread save = new Thread(() -> saved[0] = tm.saveProject(new File(notAFolder, "p.atpj")));
    save.start();
    JOptionPane pane = ScriptImportTest.waitForOptionPane();
    assertEquals("工程文件保存失败！", pane.getMessage());
    SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
    // Waits up to 5 s for the save to return once the dialog is closed.
    save.join(5000);
    assertTrue(!saved[0]);
  }

  /** Answers the confirm dialog a job shows on its own thread. */
  private static void answer(int option) throws Exception {
    // Blocks until a JOptionPane is showing, then sets its value on the event thread, which closes
    // it.
    JOptionPane pane = ScriptImportTest.waitForOptionPane();
    SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(option)));
  }

  @Test
  public void timingTextAndStylesComeFromAnotherProject() throws Exception {
    TimelineManager tm = TimelineManager.getInstance();
    tm.clear();
    SubtitleBlock a = new SubtitleBlock("原文");
    a.startTime = 1000;
    a.endTime = 2000;
    tm.addBlock(a, 1, false);
    SubtitleBlock b = new SubtitleBlock("第二句");
    b.startTime = 3000;
    b.endTime = 4000;
    tm.addBlock(b, 1, false);
    StyleStore.getInstance().addStyle(new AssStyle("导入样式"));
    File f = File.createTempFile("other", ".atpj");
    f.deleteOnExit();
    // The saved file holds both blocks at their first times and the 导入样式 style.
    tm.saveProject(f);

    // 从其它工程文件导入分轴: the missing block comes back, the moved one takes its times again
    tm.removeBlock(b);
    // With b removed and a moved to start at 1500, the import must both add b back and restore a's
    // times.
    a.shiftTo(1500);
    SwingUtilities.invokeAndWait(() -> tm.importBlocksFromProject(f));
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(2, tm.getBlocks().size());
    assertEquals(1000, a.startTime);
    assertEquals(2000, a.endTime);
    assertEquals("第二句", tm.getBlocks().get(1).getTextFor(false, ""));

    // 从其它工程文件合并文本, "否": only empty blocks are filled
    SwingUtilities.invokeAndWait(() -> a.setTextAsync(""));
    // invokeLater, not invokeAndWait: the merge waits on a confirm dialog that answer closes from
    // this thread.
    SwingUtilities.invokeLater(() -> tm.mergeTextFromProject(f));
    answer(JOptionPane.NO_OPTION);
    // The text is filled only after the dialog closes, so this polls up to 5 s.
    for (int i = 0; i < 50 && a.getTextFor(false, "").isEmpty(); i++) Thread.sleep(100);
    assertEquals("原文", a.getTextFor(false, ""));

    // 从其它工程文件导入样式, "否": a style of the same name is imported under a new name
    SwingUtilities.invokeLater(() -> TimelineManager.importStylesFromProject(f));
    answer(JOptionPane.NO_OPTION);
    for (int i = 0; i < 50 && StyleStore.getInstance().findStyle("导入样式-Import1") == null; i++) Thread.sleep(100);
    // A style of that name exists already, so the imported one is added with the -Import1 suffix.
    assertEquals("导入样式-Import1", StyleStore.getInstance().findStyle("导入样式-Import1").getName());
  }

  @Test
  public void translationCopiesGoBelowIntoGroupB() throws Exception {
    TimelineManager tm = TimelineManager.getInstance();
    tm.clear();
    RenderSettings.getInstance().setTrackMax(5);
    SubtitleBlock a = new SubtitleBlock("要翻译的话");
    a.startTime = 1000;
    a.endTime = 2000;
    tm.addBlock(a, 1, false);
    // Called on the test thread; it shows a confirm that answer accepts with OK.
    tm.copyTextForTranslation();
    answer(JOptionPane.OK_OPTION);
    for (int i = 0; i < 50 && tm.getBlocks().size() < 2; i++) Thread.sleep(100);
    SwingUtilities.invokeAndWait(() -> { });
    // The copy goes one layer below the original, in group 7, as a child of a.
    SubtitleBlock copy = tm.getBlocks().get(1);
    assertEquals("要翻译的话", copy.getTextFor(false, ""));
    assertEquals(7, copy.group);
    assertEquals(2, copy.getLayer());
    assertSame(a, copy.getParentBlock());
  }
}
