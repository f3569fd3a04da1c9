/*
 * Holds the one shared list of subtitle blocks for the timeline, together with the playhead clock,
 * and is the entry point for adding, splitting, reparenting, regrouping and removing blocks. Every
 * block added is registered as an observer of the clock and placed on TimelinePanel2; the removal
 * paths stop it observing, take it off the panel where they do so, dispose it and start a
 * DelayedGc. Time nodes are built from the start and end times of visible, non-highlighted blocks
 * and let callers jump to the neighbouring cut point. saveProject writes blocks, marks, styles and
 * settings as JSON with URL-encoded strings; loadProject and the import methods read that format
 * back in two passes, creating blocks first and linking children by name afterwards. Many results
 * depend on global state held in the RenderSettings, ToolSettings, PlayerState and DaltaNix
 * singletons.
 */
package subtitle2;

import subtitle.ui.MainPanel;
import subtitle.ui.MarkLabel;
import subtitle.ui.FindBlockDialog;
import subtitle.ui.CountdownDialog;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TimelinePanel;
import subtitle.ui.TimelinePanel2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.daltanix.main.AppState;
import org.daltanix.main.DaltaNix;
import org.daltanix.main.PlayerState;
import org.daltanix.main.ToolSettings;

import app.export.ExportSettings;
import app.log.Log;
import app.settings.RenderSettings;
import app.subtitle.DelayedGc;
import app.subtitle.FileUtil;
import subtitle.style.AssStyle;
import subtitle.style.StyleStore;

import uk.co.caprica.vlcj.runtime.RuntimeUtil;

/**
 * Eager singleton: the private constructor runs once, when the class loads, and callers reach the
 * object through getInstance.
 */
public final class TimelineManager{
  private static final TimelineManager instance = new TimelineManager();
  
  /**
   * Package-private live list that getBlocks hands out unwrapped. Order is insertion order until
   * compactTracks sorts it in place.
   */
  Vector<SubtitleBlock> blocks = new Vector<SubtitleBlock>();
  
  /**
   * Starts at 90 and is written to and read from the project file as time_total.
   */
  public int timeTotal;
  /**
   * Playhead position. Its value is passed straight to the media player's setTime, so it uses that
   * call's time unit. Each block in the list observes it, as does every observer passed to
   * addTimeObserver.
   */
  private ObservableLong clock;
  /**
   * Filled from curr_time when a project loads. It is only stored here; nothing in this class
   * moves the clock to it.
   */
  private long savedTime;
  /**
   * Set from outside during a drag. attachDraggedBlock reads both fields and expects dragged to be
   * non-null whenever dropTarget is set.
   */
  public SubtitleBlock dropTarget;
  public SubtitleBlock dragged;
  /**
   * Null until refreshTimeNodes first runs, so getTimeNodes returns null before then.
   */
  private LinkedList<Long> timeNodes;
  
  public static TimelineManager getInstance() {
    return instance;
  }
  
  private TimelineManager() {
    timeTotal = 90;
    clock = new ObservableLong(0L);
    savedTime = 0L;
  }
  
  public final Vector<SubtitleBlock> getBlocks() {
    return blocks;
  }
  
  /**
   * Linear search by name that returns the first match, or null when no block has that name.
   * Parent and child links throughout this class rely on names being unique.
   */
  public final SubtitleBlock findBlock(String hash) {
    for(int i = 0; i < blocks.size(); i++) {
      if(blocks.get(i).getName().equals(hash)) {
        return blocks.get(i);
      }
    }
    return null;
  }
  
  /**
   * Zero-length blocks are placed at the playhead with the default duration. Example: clock 5000
   * and default duration 2000 give 5000..7000. The method always returns true. recallLast picks
   * the panel's addSubtitle path; the load and import paths pass false and use a plain add at
   * DEFAULT_LAYER.
   */
  public final boolean addBlock(SubtitleBlock block, int layer, boolean recallLast) {
    if(block.endTime == block.startTime) {
      block.startTime = clock.getValue();
      block.endTime = clock.getValue() + RenderSettings.getInstance().getDefaultDuration();
    }
    
    // The layer is set before the block joins the list and the panel, so both see it in its final
    // track.
    block.moveToLayer(layer);
    blocks.add(block);
    // Without this registration the block would not receive clock updates, and the removal methods
    // rely on being able to delete it as an observer.
    clock.addObserver(block);
    
    if(recallLast)
    {
      TimelinePanel2.getInstance().addSubtitle(block);
    } else {
      TimelinePanel2.getInstance().add(block, (Object)JLayeredPane.DEFAULT_LAYER);
    }
    
    // Moves the playhead to the new block's end only while snapping is on, the player is paused,
    // and the active tool and auto-play setting allow it.
    if((RenderSettings.getInstance().isFollowTail()) && 
      ((!RenderSettings.getInstance().isAutoPlayOnDrag()) || (ToolSettings.getInstance().getTool() != 2000)) && 
      (ToolSettings.getInstance().getTool() != 100) && (!PlayerState.getInstance().isPlaying())) {
      setCurrentTime(block.endTime);
    }
    
    return true;
  }
  
  /**
   * Copies the parent's times into a new block placed on the first layer below the parent that has
   * no overlapping block. Returns null when the parent is not in the list or already sits at or
   * beyond trackMax. When setAsChild is true the new block joins the parent's own parent if the
   * parent is a child, so the hierarchy stays one level deep. inheritLayer only decides the group:
   * true copies the parent's group, false takes the current group index.
   */
  public final SubtitleBlock splitBlock(SubtitleBlock parent, String subtext, boolean setAsChild, boolean inheritLayer) {
    SubtitleBlock source = null;
    int i = blocks.indexOf(parent);
    if(i == -1) {
      return null;
    }
    source = blocks.get(i);
    
    if(source.getLayer() >= RenderSettings.getInstance().getTrackMax()) {
      return null;
    }
    
    // Start one layer below the source and skip every layer already occupied by an overlapping block.
    int j = source.getLayer() + 1;
    
    for(int k = 0; k < blocks.size(); k++) {
      // The 1 ms inset keeps blocks that only touch at an edge from counting as overlapping.
      // Example: source 1000..3000 against 3000..5000: 2999 is not above 3000 and 3001 is not
      // below 3000, so that layer counts as free.
      if((!blocks.get(k).getName().equals(source.getName())) && (blocks.get(k).getLayer() == j) && (((source.startTime + 1L > blocks.get(k).startTime) && (source.startTime + 1L < blocks.get(k).endTime)) || ((source.endTime - 1L > blocks.get(k).startTime) && (source.endTime - 1L < blocks.get(k).endTime)) || ((blocks.get(k).startTime + 1L > source.startTime) && (blocks.get(k).startTime + 1L < source.endTime)) || ((blocks.get(k).endTime - 1L > source.startTime) && (blocks.get(k).endTime - 1L < source.endTime)))) {
        j++;
        // The new layer may hold a block already passed, so the scan starts over.
        k = -1;
      }
    }
    
    SubtitleBlock newBlock = new SubtitleBlock(subtext, true);
    if(inheritLayer)
     newBlock.group = parent.group;
    else
      newBlock.group = RenderSettings.getInstance().getGroupIndex();
    newBlock.startTime = source.startTime;
    newBlock.endTime = source.endTime;
    // addBlock is given identical start and end only when the source has zero length, and in that
    // case it re-times the new block to the playhead.
    if(addBlock(newBlock, j, true)) {
      if (setAsChild) {
        if(source.isChild()) {
          source.getParentBlock().addChild(newBlock);
        } else {
          source.addChild(newBlock);
        }
      }
      
      return newBlock;
    }
    return newBlock;
  }
    
    /**
     * Returns how many blocks were split. Follow-tail is switched off during the loop so that each
     * split's addBlock does not move the playhead, then the earlier setting is restored.
     */
    public final int splitMarkedBlocks()
    {
      if(blocks.size() == 0)
        return 0;
      boolean oldFollowTail = RenderSettings.getInstance().isFollowTail();
      RenderSettings.getInstance().setFollowTail(false);
      int splitCount = 0;
      // New blocks are appended to this same vector and so are visited too. Their text comes from
      // after the last separator and holds none, so they are not split again.
      for(int i = 0; i < blocks.size(); i++) {
        SubtitleBlock block = blocks.get(i);
        String blockText = block.getTextFor(false, "");
        // The text after the last separator moves into a new block on a free layer.
        if((blockText.contains("⊂↹⊃")) && (!blockText.startsWith("⊂↹⊃")) && (!blockText.endsWith("⊂↹⊃"))) {
          // Only the last separator is used. Example: "a⊂↹⊃b⊂↹⊃c" leaves "a⊂↹⊃b" in this block and
          // moves "c" to the new one; the first part is not revisited in this pass.
          String firstpart = blockText.substring(0, blockText.lastIndexOf("⊂↹⊃"));
          String secondpart = blockText.substring(blockText.lastIndexOf("⊂↹⊃") + "⊂↹⊃".length());
          SubtitleBlock newBlock = splitBlock(block, secondpart, true, false);
          // A block on the last allowed layer cannot be split and keeps its whole text.
          if (newBlock != null) {
            block.setTextAsync(firstpart);
            newBlock.group = 6;
            splitCount++;
          }
        }
      }
      RenderSettings.getInstance().setFollowTail(oldFollowTail);
      return splitCount;
    }
    
    public final void createBlocksFromMarks(boolean useTimelineText)
    {
      // Returns at once; the block creation runs on the SubtitleBlockCreator thread.
      new SubtitleBlockCreator(this, useTimelineText).start(); }
    
    public final void copyTextForTranslation() {
      // Returns at once; the copying runs on the TranslationCopyThread.
      new TranslationCopyThread(this).start(); }
    
    /**
     * Does nothing for a block that is not in the list. Otherwise it stops the block observing the
     * clock, disposes it, drops it from the list and returns focus to the timeline panel.
     */
    public final void removeBlock(SubtitleBlock subtitleBlock) {
      if(blocks.contains(subtitleBlock)) {
        clock.deleteObserver(subtitleBlock);
        subtitleBlock.dispose(true);
        blocks.removeElement(subtitleBlock);
        TimelinePanel2.getInstance().requestFocusInWindow();
        System.out.println(new StringBuilder("Block with hash-").append(subtitleBlock.getName()).append("-removed!").toString());
      }
    }
    
    /**
     * Moves the dragged block, and any children it has, under the drop target. Children are
     * flattened onto the new parent rather than nested. Dropping a block on itself, matched by
     * name, does nothing.
     */
    public final void attachDraggedBlock()
    {
      if (dropTarget == null)
        return;
      if (!dragged.getName().equals(dropTarget.getName())) {
        // The dragged block is detached from its old parent before any other check, including the
        // early return below.
        if (dragged.isChild())
          dragged.getParentBlock().removeChild(dragged);
        // When the target is itself a child, everything attaches to the target's parent instead,
        // which keeps the tree one level deep.
        if (dropTarget.isChild())
        {
          if (dropTarget.getParentBlock().getName().equals(dragged.getName()))
            return;
          if (dragged.isParent()) {
            // childNames joins the names with "@@@", and each name is resolved back to a block
            // through findBlock.
            String[] subs = dragged.childNames().split("@@@");
            dragged.clearChildren();
            for (int p = 0; p < subs.length; p++)
              dropTarget.getParentBlock().addChild(findBlock(subs[p]));
          }
          dropTarget.getParentBlock().addChild(dragged);
          return;
        }
        if (dragged.isParent()) {
          String[] subs = dragged.childNames().split("@@@");
          dragged.clearChildren();
          for (int p = 0; p < subs.length; p++)
            dropTarget.addChild(findBlock(subs[p]));
        }
        dropTarget.addChild(dragged);
      }
    }
    
    /**
     * Removes every block from the clock and from the panel, then empties the list.
     */
    public final void clear() {
      for (int i = 0; i < blocks.size(); i++) {
        clock.deleteObserver(blocks.get(i));
        
        TimelinePanel2.getInstance().remove((Component)blocks.get(i));
      }
      
      blocks.removeAllElements();
      for (int i = 0; i < blocks.size(); i++) {
        blocks.get(i).dispose(false);
      }
      // The list is replaced by a new vector, so a reference obtained earlier from getBlocks keeps
      // pointing at the old, emptied one.
      blocks = new Vector<SubtitleBlock>();
      new DelayedGc(5).start();
    }
    
    public final long getCurrentTime()
    {
      return clock.getValue();
    }
    
    /**
     * Negative times clamp to 0; for example -300 sets the clock to 0. The media player is seeked
     * only while it is paused, using the clamped value.
     */
    public final void setCurrentTime(long time)
    {
      if (time >= 0) {
        clock.setValue(time);
      } else {
        clock.setValue(0L);
      }
      if ((PlayerState.getInstance().getPlayer() != null) && 
        (!PlayerState.getInstance().isPlaying())) {
        PlayerState.getInstance().getPlayer().getMediaPlayer().setTime(clock.getValue());
      }
    }
    
    public final long getSavedTime()
    {
      return savedTime;
    }
    
    public final void setSavedTime(long l_savedTime)
    {
      savedTime = l_savedTime;
    }
    
    /**
     * Adds the observer to the same clock that the blocks observe.
     */
    public final void addTimeObserver(Observer o) {
      clock.addObserver(o);
    }
    
    /**
     * Rebuilds the list from the start and end of every block that is not highlighted and whose
     * layer is marked visible, without duplicates, sorted ascending. Each block's layer indexes
     * layerVisible directly. The elapsed build time is printed to stdout.
     */
    public final void refreshTimeNodes()
    {
      long tn_start = System.currentTimeMillis();
      timeNodes = new LinkedList<Long>();
      for (Iterator it = blocks.iterator(); it.hasNext();) {
        SubtitleBlock block = (SubtitleBlock)it.next();
        if ((!block.isHighlighted()) && (instance.layerVisible[block.getLayer()])) {
          addTimeNode(block.startTime);
          addTimeNode(block.endTime);
        }
      }
      Collections.sort(timeNodes);
      long tn_stop = System.currentTimeMillis();
      System.out.println(new StringBuilder("refreshTimenodes() --> ").append(tn_stop - tn_start).append("ms").toString());
    }
    
    public final LinkedList<Long> getTimeNodes()
    {
      return timeNodes;
    }
    
    /**
     * Skips values already present. contains makes each insertion a linear scan of the list.
     */
    private void addTimeNode(long v) {
      if (timeNodes.contains(Long.valueOf(v)))
        return;
      timeNodes.add(Long.valueOf(v));
    }
    
    /**
     * Returns the time node just before the given time (direction < 0) or just after it (direction > 0). Returns
     * -1 when direction is 0 or there is no neighbour. Example: nodes 1000, 3000, 5000 and tNow 2000 give
     * 3000 for direction = 1 and 1000 for direction = -1.
     */
    public final long findAdjacentTime(long tNow, int direction) {
      // The nodes are rebuilt on every call, so they always reflect the current blocks.
      refreshTimeNodes();
      // tNow is inserted so that indexOf can find its position. When tNow already equals a node it
      // is not duplicated, so nodes 1000, 3000, 5000 with tNow 3000 and direction 1 give 5000. The
      // inserted value stays in the list until the next refresh.
      addTimeNode(tNow);
      Collections.sort(timeNodes);
      int idx = timeNodes.indexOf(Long.valueOf(tNow));
      if (direction < 0) {
        if (idx > 0) {
          return timeNodes.get(idx - 1).longValue();
        }
      }
      else if ((direction > 0) && 
        (idx < timeNodes.size() - 1)) {
        return timeNodes.get(idx + 1).longValue();
      }
      
      return -1L;
    }
    
    /**
     * One flag per layer index, 0 to 15, read by refreshTimeNodes and saved as a "1@"/"0@" string.
     */
    public boolean[] layerVisible = { true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true };
    
    public final void resetLayerVisibility() {
      for (int i = 0; i < layerVisible.length; i++)
      {
        layerVisible[i] = true;
      }
    }
    
    public static String getTimelineText(boolean noLinebreak)
    {
      // Delegates to the text panel's takeFirstLine, passing the line-break flag through.
      return MainPanel.getInstance().textPanel.takeFirstLine(noLinebreak);
    }
    
    /**
     * Makes a block from the panel's first line on the active track, in the current group. When
     * that line contains the marker string, no block is made.
     */
    public final void addBlockFromText()
    {
      String text = getTimelineText(true);
      if (!text.contains("某种时间码[]")) {
        SubtitleBlock block = new SubtitleBlock(text);
        block.group = RenderSettings.getInstance().getGroupIndex();
        addBlock(block, TimelinePanel2.getInstance().activeTrack, true);
      }
    }
    
    /**
     * Makes a block running from t to the playhead, but only when the playhead is more than 200
     * past t; -1, which findAdjacentTime returns when there is no neighbour, is ignored. Example:
     * t 1000 with the clock at 1150 makes nothing, while the clock at 1500 gives 1000..1500.
     */
    public final void createBlockAt(long t) {
      if (t != -1L) {
        if (clock.getValue() > t) {
          if (clock.getValue() - t > 200L) {
            SubtitleBlock block = new SubtitleBlock("", true);
            block.shiftTo(t);
            block.setEndTime(instance.clock.getValue());
            // Only with tool 2000 does the block take its text from the timeline text panel;
            // otherwise it stays empty.
            if (ToolSettings.getInstance().getTool() == 2000) {
              block.setTextAsync(getTimelineText(true));
            }
            block.group = RenderSettings.getInstance().getGroupIndex();
            addBlock(block, TimelinePanel2.getInstance().activeTrack, true);
          }
        }
      }
    }
    
    /**
     * Moves every block on the given layer into newGroup. The return value is always 0.
     */
    public final int reassignLayer(int layer, int newGroup)
    {
      for (Iterator it = blocks.iterator(); it.hasNext();) {
        SubtitleBlock block = (SubtitleBlock)it.next();
        if (block.getLayer() == layer) {
          block.group = newGroup;
        }
      }
      return 0;
    }
    
    /**
     * Returns the number of blocks removed. The index advances only when nothing is removed,
     * because remove shifts later elements down. A DelayedGc starts even when no block matched.
     */
    public final int removeBlocksInLayer(int layer) {
      int result = 0;
      int x = 0;
      while (x < blocks.size()) {
        if (blocks.get(x).getLayer() == layer) {
          clock.deleteObserver(blocks.get(x));
          
          TimelinePanel2.getInstance().remove((Component)blocks.get(x));
          
          blocks.get(x).dispose(false);
          blocks.remove(x);
          result++;
        }
        else {
          x++;
        }
      }
      new DelayedGc(5).start();
      return result;
    }
    
    /**
     * Same removal pattern as removeBlocksInLayer, matching on group instead of layer.
     */
    public final int removeBlocksInGroup(int group)
    {
      int result = 0;
      int x = 0;
      while (x < blocks.size()) {
        if (blocks.get(x).group == group) {
          clock.deleteObserver(blocks.get(x));
          
          TimelinePanel2.getInstance().remove((Component)blocks.get(x));
          
          blocks.get(x).dispose(false);
          blocks.remove(x);
          result++;
        }
        else {
          x++;
        }
      }
      new DelayedGc(5).start();
      return result;
    }
    
    /**
     * With after set, removes blocks that start strictly after time; otherwise removes blocks that
     * end strictly before it. Example: time 10000 with after set keeps a block starting at 10000
     * and removes one starting at 10001.
     */
    public final int removeBlocksBeyond(long time, boolean after) {
      int result = 0;
      int x = 0;
      while (x < blocks.size()) {
        if (!(after ? blocks.get(x).startTime > time : blocks.get(x).endTime < time))
        {
          x++; continue;
        }
        
        clock.deleteObserver(blocks.get(x));
        
        TimelinePanel2.getInstance().remove((Component)blocks.get(x));
        
        blocks.get(x).dispose(false);
        blocks.remove(x);
        result++;
      }
      
      new DelayedGc(5).start();
      return result;
    }
    
    /**
     * Empties the text of every block in the group. The return value is always 0.
     */
    public final int clearTextInGroup(int index)
    {
      for (Iterator it = blocks.iterator(); it.hasNext();) {
        SubtitleBlock block = (SubtitleBlock)it.next();
        if (block.group == index) {
          block.setTextAsync("");
        }
      }
      return 0;
    }
    
    /**
     * Returns how many overlaps were adjusted, not counting the short blocks removed first.
     */
    public final int compactTracks()
    {
      int r = 0;
      int removed = 0;
      int y = 0;
      // Blocks shorter than 10 ms are discarded before overlaps are resolved.
      while (y < blocks.size()) {
        if (blocks.get(y).endTime - blocks.get(y).startTime < 10L) {
          clock.deleteObserver(blocks.get(y));
          
          TimelinePanel2.getInstance().remove((Component)blocks.get(y));
          
          blocks.get(y).dispose(false);
          blocks.remove(y);
          removed++;
        }
        else {
          y++;
        }
      }
      
      new DelayedGc(5).start();
      System.out.println("清理无效字幕块：" + removed);
      
      // Sorting uses SubtitleBlock's own ordering. Layers 1 through trackMax are processed; layer
      // 0 is not visited.
      Collections.sort(blocks);
      for (int qPointer = 1; qPointer <= RenderSettings.getInstance().getTrackMax(); qPointer++) {
        for (Iterator sb1 = blocks.iterator(); sb1.hasNext();) {
          SubtitleBlock sub1 = (SubtitleBlock)sb1.next();
          if (sub1.getLayer() == qPointer) {
            for (Iterator sb2 = blocks.iterator(); sb2.hasNext();) {
              SubtitleBlock sub2 = (SubtitleBlock)sb2.next();
              if ((sub2.getLayer() == qPointer) && 
                (!sub2.equals(sub1)) && 
                (sub2.startTime > sub1.startTime) && (sub2.startTime < sub1.endTime)) {
                long newTime;
                // When sub2 lies wholly inside sub1, sub1 is cut short by sub2's length and sub2
                // starts where sub1 now ends. Example: sub1 1000..5000 and sub2 2000..3000 give
                // newTime 4000, so sub1 becomes 1000..4000 and sub2 is shifted to start at 4000.
                if ((sub2.endTime > sub1.startTime) && (sub2.endTime < sub1.endTime)) {
                  newTime = sub1.endTime - (sub2.endTime - sub2.startTime);
                  sub1.setEndTime(newTime);
                  sub2.shiftTo(newTime);
                } else {
                  // For a partial overlap both blocks meet at the midpoint. Example: sub1
                  // 1000..5000 and sub2 4000..7000 meet at (5000+4000)/2 = 4500.
                  newTime = (sub1.endTime + sub2.startTime) / 2L;
                  sub1.setEndTime(newTime);
                  sub2.setStartTime(newTime);
                }
                r++;
              }
            }
          }
        }
      }
      return r;
    }
    
    /**
     * Returns false when the project file could not be written, after saying so in a dialog.
     */
    public final boolean saveProject(File f)
    {
      // With no file given, the project path is used; when it is empty it is derived from the
      // media path with an .atpj extension. Only in this case is the file recorded in AppState.
      File fd;
      if (f != null) {
        fd = f;
      } else {
        if (DaltaNix.getInstance().projectPath.equals("")) {
          DaltaNix.getInstance().projectPath = FileUtil.replaceExtension(DaltaNix.getInstance().mediaPath, ".atpj");
        }
        fd = new File(DaltaNix.getInstance().projectPath);
        AppState.getInstance().setFile(fd);
      }
      JsonObject doc = new JsonObject();
      try {
        doc.addProperty("atpjfile_info", "Json");
        doc.addProperty("atpjfile_encoding", "UTF-8");
        doc.addProperty("atpjfile_version", "1.5.1");
        doc.addProperty("daltanix_version", "1.2");
        if (RuntimeUtil.isWindows()) {
          doc.addProperty("platform", "WINDOWS");
        } else if (RuntimeUtil.isMac()) {
          doc.addProperty("platform", "MACOS");
        } else if (RuntimeUtil.isNix()) {
          doc.addProperty("platform", "NIX");
        }
        // Free-text fields are URL-encoded in UTF-8 here and decoded by loadProject. Key spellings
        // such as track_hight, layer_visiable and ishiden must stay as written, because the
        // loaders read exactly these keys.
        doc.addProperty("videofile", URLEncoder.encode(DaltaNix.getInstance().mediaPath, "UTF-8"));
        doc.addProperty("videolength", Long.valueOf(DaltaNix.getInstance().playbackTime));
        doc.addProperty("snap_factor", Integer.valueOf(RenderSettings.getInstance().getSnapFactor()));
        doc.addProperty("track_max", Integer.valueOf(RenderSettings.getInstance().getTrackMax()));
        doc.addProperty("track_hight", Integer.valueOf(RenderSettings.getInstance().getTrackHeight()));
        doc.addProperty("time_unit", Integer.valueOf(RenderSettings.getInstance().getTimeUnit()));
        doc.addProperty("time_unit_width", Float.valueOf(RenderSettings.getInstance().getTimeUnitWidth()));
        doc.addProperty("default_width", Integer.valueOf(RenderSettings.getInstance().getDefaultDuration()));
        doc.addProperty("ruler_hight", Integer.valueOf(RenderSettings.getInstance().getRulerHeight()));
        doc.addProperty("text_too_long_threshold", Integer.valueOf(RenderSettings.getInstance().getTextTooLongThreshold()));
        doc.addProperty("timelinepanewidth", Integer.valueOf(TimelinePanel2.getInstance().getWidth()));
        doc.addProperty("timelinepaneheight", Integer.valueOf(TimelinePanel2.getInstance().getHeight()));
        doc.addProperty("curr_time", Long.valueOf(clock.getValue()));
        doc.addProperty("time_total", Integer.valueOf(timeTotal));
        doc.addProperty("ass_type", RenderSettings.getInstance().getAssType());
        doc.addProperty("ass_auto_fade", Boolean.valueOf(RenderSettings.getInstance().isAssAutoFade()));
        doc.addProperty("ass_scaled_border_shadow", Boolean.valueOf(RenderSettings.getInstance().isScaledBorderShadow()));
        doc.addProperty("ass_main_style", RenderSettings.getInstance().getAssMainStyle());
        // Gives 16 entries, each followed by "@", such as "1@0@1@..."; split("@") on load drops
        // the trailing empty piece.
        String layerv = "";
        for (int kx = 0; kx < layerVisible.length; kx++) {
          if (layerVisible[kx])
            layerv = new StringBuilder(String.valueOf(layerv)).append("1@").toString();
          else {
            layerv = new StringBuilder(String.valueOf(layerv)).append("0@").toString();
          }
        }
        doc.addProperty("layer_visiable", layerv);
        JsonArray kBlocks = new JsonArray();
        for (int k = 0; k < blocks.size(); k++) {
          JsonObject b1 = new JsonObject();
          b1.addProperty("name", blocks.get(k).getName());
          b1.addProperty("time_start", Long.valueOf(blocks.get(k).startTime));
          b1.addProperty("time_end", Long.valueOf(blocks.get(k).endTime));
          b1.addProperty("layer", Integer.valueOf(blocks.get(k).getLayer()));
          // The text from getTextFor(false, "") is saved as text, and getText is saved as
          // translation only when it is non-null.
          b1.addProperty("text", URLEncoder.encode(blocks.get(k).getTextFor(false, ""), "UTF-8"));
          if (blocks.get(k).getText() != null) {
            b1.addProperty("translation", URLEncoder.encode(blocks.get(k).getText(), "UTF-8"));
          }
          b1.addProperty("group", Integer.valueOf(blocks.get(k).group));
          b1.addProperty("x", Integer.valueOf(blocks.get(k).getX()));
          b1.addProperty("w", Integer.valueOf(blocks.get(k).getWidth()));
          b1.addProperty("ismother", Boolean.valueOf(blocks.get(k).isParent()));
          b1.addProperty("ischild", Boolean.valueOf(blocks.get(k).isChild()));
          if (blocks.get(k).isParent()) {
            // Children are stored as the "@@@"-joined name list and relinked by name when loading.
            b1.addProperty("children", blocks.get(k).childNames());
          }
          b1.addProperty("ishiden", Boolean.valueOf(blocks.get(k).isHighlighted()));
          b1.add("format", blocks.get(k).getStyle().toJson());
          kBlocks.add(b1);
        }
        doc.add("BLOCKS", kBlocks);
        JsonArray kMarks = new JsonArray();
        // Each mark is saved as only its time and its type.
        for (int k = 0; k < WidgetRegistry.getInstance().getWidgets().size(); k++) {
          JsonObject m1 = new JsonObject();
          m1.addProperty("mark_time", Long.valueOf(WidgetRegistry.getInstance().getWidgets().get(k).getTime()));
          
          m1.addProperty("mark_type", Integer.valueOf(WidgetRegistry.getInstance().getWidgets().get(k).getMarkType()));
          
          kMarks.add(m1);
        }
        doc.add("MARKS", kMarks);
        doc.addProperty("timetext", URLEncoder.encode(MainPanel.getInstance().textPanel.getText(), "UTF-8"));
        JsonArray assStyles = new JsonArray();
        for (int i = 0; i < StyleStore.getInstance().getCount(); i++) {
          JsonObject style1 = new JsonObject();
          AssStyle style = StyleStore.getInstance().getStyle(i);
          style1.addProperty("ass_string", URLEncoder.encode(style.toString(), "UTF-8"));
          assStyles.add(style1);
        }
        doc.add("ASSSTYLES", assStyles);
        // Export settings are grouped in a nested object whose string fields are URL-encoded like
        // the rest.
        JsonObject XmlSettings = new JsonObject();
        XmlSettings.addProperty("XmlPreviewText", URLEncoder.encode(ExportSettings.getInstance().getEffectLabel(), "UTF-8"));
        
        AssStyle exportStyle = ExportSettings.getInstance().getExportStyle();
        XmlSettings.addProperty("XmlRenderStyle", URLEncoder.encode(exportStyle.toString(), "UTF-8"));
        
        XmlSettings.addProperty("XmlOutputPath", URLEncoder.encode(ExportSettings.getInstance().getOutputDir(), "UTF-8"));
        
        XmlSettings.addProperty("XmlSeqName", URLEncoder.encode(ExportSettings.getInstance().getBaseName(), "UTF-8"));
        
        XmlSettings.addProperty("XmlFilename", URLEncoder.encode(ExportSettings.getInstance().getOutputFileName(), "UTF-8"));
        
        XmlSettings.addProperty("XmlFramerate", Float.valueOf(ExportSettings.getInstance().getFrameRate()));
        XmlSettings.addProperty("XmlWidth", Integer.valueOf(ExportSettings.getInstance().getVideoWidth()));
        XmlSettings.addProperty("XmlHeight", Integer.valueOf(ExportSettings.getInstance().getVideoHeight()));
        
        doc.add("XmlSettings", XmlSettings);
        doc.addProperty("ProjectComment", URLEncoder.encode(AppState.getInstance().getNotes(), "UTF-8"));
        
        doc.addProperty("Copyright", "Sample Works,2013-2017,All Rights Reserved");
        FileUtil.writeText(fd, doc.toString(), "UTF-8");
      } catch (IOException e1) {
        JOptionPane.showMessageDialog(null, "工程文件保存失败！");
        return false;
      }
      return true;
    }
    
    public final void loadProject(boolean loadMediaByDefault)
    {
      // Reads from DaltaNix's project path. When that file is missing the method returns at once,
      // without the final panel refresh.
      File projectFile = new File(DaltaNix.getInstance().projectPath);
      if (!projectFile.exists()) {
        return;
      }
      try {
        String json = FileUtils.readFileToString(projectFile, "UTF-8");
        JsonObject doc = new JsonParser().parse(json).getAsJsonObject();
        // The stored media path replaces the current one only when the caller asks for it.
        if (loadMediaByDefault) {
          DaltaNix.getInstance().mediaPath = URLDecoder.decode(doc.get("videofile").getAsString(), "UTF-8");
        }
        DaltaNix.getInstance().playbackTime = doc.get("videolength").getAsLong();
        RenderSettings.getInstance().setSnapFactor(doc.get("snap_factor").getAsInt());
        RenderSettings.getInstance().setTrackMax(doc.get("track_max").getAsInt());
        RenderSettings.getInstance().setTrackHeight(doc.get("track_hight").getAsInt());
        RenderSettings.getInstance().setTimeUnit(doc.get("time_unit").getAsInt());
        RenderSettings.getInstance().setTimeUnitWidth(doc.get("time_unit_width").getAsFloat());
        RenderSettings.getInstance().setDefaultDuration(doc.get("default_width").getAsInt());
        RenderSettings.getInstance().setRulerHeight(doc.get("ruler_hight").getAsInt());
        if (doc.has("text_too_long_threshold")) {
          RenderSettings.getInstance().setTextTooLongThreshold(doc.get("text_too_long_threshold").getAsInt());
        }
        timeTotal = doc.get("time_total").getAsInt();
        
        // The saved playhead goes into savedTime, not into the clock.
        long savedt = doc.get("curr_time").getAsLong();
        savedTime = savedt;
        if ((doc.has("timelinepanewidth")) && (doc.has("timelinepaneheight"))) {
          TimelinePanel2.getInstance().setPreferredSize(new Dimension(doc.get("timelinepanewidth").getAsInt(), doc.get("timelinepaneheight").getAsInt()));
        }
        
        String[] layerv;
        // A stored "NULL" counts as absent and resets all layers to visible. Fewer than 16 entries
        // raise an exception that the catch below handles, and the fields after this point are
        // then not loaded.
        if ((doc.has("layer_visiable")) && (!doc.get("layer_visiable").getAsString().equals("NULL"))) {
          layerv = doc.get("layer_visiable").getAsString().split("@");
          int lv = 0;
          while (lv < layerVisible.length)
          {
            if (layerv[lv].equals("1")) {
              layerVisible[lv] = true;
            } else
              layerVisible[lv] = false;
            lv++;
          }
        } else {
          resetLayerVisibility();
        }
        // Blocks are appended to the current list; nothing here clears it first. A stored block
        // whose start equals its end is re-timed to the playhead by addBlock.
        JsonArray lBlocks = doc.getAsJsonArray("BLOCKS");
        int e = 0;
        while (e < lBlocks.size()) {
          JsonObject b1 = lBlocks.get(e).getAsJsonObject();
          SubtitleBlock block = new SubtitleBlock("");
          block.setName(b1.get("name").getAsString());
          block.startTime = b1.get("time_start").getAsLong();
          block.endTime = b1.get("time_end").getAsLong();
          block.group = b1.get("group").getAsInt();
          // Files without atpjfile_version fall back to a version key for the style format.
          if (doc.has("atpjfile_version")) {
            block.getStyle().fromJson(b1.get("format").getAsJsonObject(), doc.get("atpjfile_version").getAsString());
          }
          else {
            block.getStyle().fromJson(b1.get("format").getAsJsonObject(), doc.get("version").getAsString());
          }
          
          block.setParent(b1.get("ismother").getAsBoolean());
          block.setChild(b1.get("ischild").getAsBoolean());
          block.setTextAsync(URLDecoder.decode(b1.get("text").getAsString(), "UTF-8"));
          if (b1.has("translation")) {
            block.setText(URLDecoder.decode(b1.get("translation").getAsString(), "UTF-8"));
          }
          if (b1.has("ishiden")) {
            block.setHighlighted(b1.get("ishiden").getAsBoolean());
          }
          addBlock(block, b1.get("layer").getAsInt(), false);
          e++;
        }
        // Parent links are restored only after every block exists.
        for (e = 0; e < lBlocks.size(); e++) {
          JsonObject b1 = lBlocks.get(e).getAsJsonObject();
          SubtitleBlock block = findBlock(b1.get("name").getAsString());
          if ((block.isParent()) && (b1.has("children"))) {
            String[] subs = b1.get("children").getAsString().split("@@@");
            for (int p = 0; p < subs.length; p++) {
              block.addChild(findBlock(subs[p]));
            }
          }
        }
        // Marks go through addOrUpdate, keyed by their time and type.
        if (doc.has("MARKS")) {
          JsonArray lBlocks2 = doc.getAsJsonArray("MARKS");
          for (e = 0; e < lBlocks2.size(); e++) {
            JsonObject mark = lBlocks2.get(e).getAsJsonObject();
            WidgetRegistry.getInstance().addOrUpdate(mark.get("mark_time").getAsLong(), mark.get("mark_type").getAsInt());
          }
        }
        
        // timetext is read without a has check, so a file lacking it fails here and the steps
        // after it are skipped.
        MainPanel.getInstance().textPanel.setText(URLDecoder.decode(doc.get("timetext").getAsString(), "UTF-8"));
        if (doc.has("ASSSTYLES")) {
          // The style store is replaced only when the file carries styles.
          StyleStore.getInstance().clear();
          JsonArray assStyles2 = doc.getAsJsonArray("ASSSTYLES");
          for (e = 0; e < assStyles2.size(); e++) {
            JsonObject st1 = assStyles2.get(e).getAsJsonObject();
            String assString = URLDecoder.decode(st1.get("ass_string").getAsString(), "UTF-8");
            AssStyle style = AssStyle.parse(assString);
            
            StyleStore.getInstance().addStyle(style);
          }
        }
        String renderStyle;
        if (doc.has("ass_type")) {
          RenderSettings.getInstance().setAssType(doc.get("ass_type").getAsString());
        }
        if (doc.has("ass_auto_fade")) {
          RenderSettings.getInstance().setAssAutoFade(doc.get("ass_auto_fade").getAsBoolean());
        }
        if (doc.has("ass_scaled_border_shadow")) {
          RenderSettings.getInstance().setScaledBorderShadow(doc.get("ass_scaled_border_shadow").getAsBoolean());
        }
        if (doc.has("ass_main_style")) {
          RenderSettings.getInstance().setAssMainStyle(doc.get("ass_main_style").getAsString());
        }
        if (doc.has("XmlSettings")) {
          JsonObject XmlSettings = doc.getAsJsonObject("XmlSettings");
          
          if (XmlSettings.has("XmlRenderStyle")) {
            renderStyle = URLDecoder.decode(XmlSettings.get("XmlRenderStyle").getAsString(), "UTF-8");
            ExportSettings.getInstance().setExportStyle(AssStyle.parse(renderStyle));
          }
          
          if (XmlSettings.has("XmlPreviewText"))
            ExportSettings.getInstance().setEffectLabel(URLDecoder.decode(XmlSettings.get("XmlPreviewText").getAsString(), "UTF-8"));
          if (XmlSettings.has("XmlOutputPath"))
            ExportSettings.getInstance().setOutputDir(URLDecoder.decode(XmlSettings.get("XmlOutputPath").getAsString(), "UTF-8"));
          if (XmlSettings.has("XmlSeqName"))
            ExportSettings.getInstance().setBaseName(URLDecoder.decode(XmlSettings.get("XmlSeqName").getAsString(), "UTF-8"));
          if (XmlSettings.has("XmlFilename"))
            ExportSettings.getInstance().setFileBaseName(URLDecoder.decode(XmlSettings.get("XmlFilename").getAsString(), "UTF-8"));
          if (XmlSettings.has("XmlFramerate"))
            ExportSettings.getInstance().setFrameRate(XmlSettings.get("XmlFramerate").getAsFloat());
          if (XmlSettings.has("XmlWidth"))
            ExportSettings.getInstance().setVideoWidth(XmlSettings.get("XmlWidth").getAsInt());
          if (XmlSettings.has("XmlHeight")) {
            ExportSettings.getInstance().setVideoHeight(XmlSettings.get("XmlHeight").getAsInt());
          }
        }
        if (doc.has("ProjectComment")) {
          AppState.getInstance().setNotes(URLDecoder.decode(doc.get("ProjectComment").getAsString(), "UTF-8"));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        JOptionPane.showMessageDialog(null, "工程文件解析错误\n请将软件更新到最新版本");
      }
      // The panels are refreshed even after a parse failure.
      TimelinePanel2.getInstance().refreshLayout();
      TimelinePanel.getInstance().repaint();
    }
    
    /**
     * Merges blocks by name from another project file. Unknown names are added as new blocks, and
     * known ones are re-timed to the file's values. The completion message reports both counts. A
     * file with an empty block array returns without any message.
     */
    public final void importBlocksFromProject(File f)
    {
      try {
        String json = FileUtils.readFileToString(f, "UTF-8");
        JsonObject doc = new JsonParser().parse(json).getAsJsonObject();
        JsonArray lBlocks = doc.getAsJsonArray("BLOCKS");
        if (lBlocks.size() == 0) {
          return;
        }
        int import_counter = 0;
        int offset_counter = 0;
        for (int e = 0; e < lBlocks.size(); e++) {
          JsonObject b1 = lBlocks.get(e).getAsJsonObject();
          
          SubtitleBlock block = findBlock(b1.get("name").getAsString());
          if (block == null)
          {
            SubtitleBlock newBlock = new SubtitleBlock("");
            newBlock.setName(b1.get("name").getAsString());
            newBlock.startTime = b1.get("time_start").getAsLong();
            newBlock.endTime = b1.get("time_end").getAsLong();
            newBlock.group = b1.get("group").getAsInt();
            if (doc.has("atpjfile_version")) {
              newBlock.getStyle().fromJson(b1.get("format").getAsJsonObject(), doc.get("atpjfile_version").getAsString());
            }
            else {
              newBlock.getStyle().fromJson(b1.get("format").getAsJsonObject(), doc.get("version").getAsString());
            }
            
            newBlock.setParent(b1.get("ismother").getAsBoolean());
            newBlock.setChild(b1.get("ischild").getAsBoolean());
            newBlock.setTextAsync(URLDecoder.decode(b1.get("text").getAsString(), "UTF-8"));
            if (b1.has("translation")) {
              newBlock.setText(URLDecoder.decode(b1.get("translation").getAsString(), "UTF-8"));
            }
            if (b1.has("ishiden")) {
              newBlock.setHighlighted(b1.get("ishiden").getAsBoolean());
            }
            addBlock(newBlock, b1.get("layer").getAsInt(), false);
            import_counter++;
          } else {
            long ts;
            long te;
            // A start change and a length change each count once. Example: an existing 1000..3000
            // against the file's 1500..4000 shifts the block to 1500, then compares its span after
            // the shift with the file's 2500 and calls setEndTime(4000) when they differ.
            if (block.startTime != (ts = b1.get("time_start").getAsLong())) {
              block.shiftTo(ts);
              offset_counter++;
            }
            if (block.endTime - block.startTime != (te = b1.get("time_end").getAsLong()) - ts) {
              block.setEndTime(te);
              offset_counter++;
            }
          }
        }
        // Children are linked in a second pass so that every name can be resolved, and this runs
        // for existing blocks as well as new ones.
        for (int e = 0; e < lBlocks.size(); e++) {
          JsonObject b1 = lBlocks.get(e).getAsJsonObject();
          SubtitleBlock block = findBlock(b1.get("name").getAsString());
          if ((block.isParent()) && (b1.has("children"))) {
            String[] subs = b1.get("children").getAsString().split("@@@");
            for (int p = 0; p < subs.length; p++) {
              block.addChild(findBlock(subs[p]));
            }
          }
        }
        TimelinePanel2.getInstance().refreshLayout();
        CountdownDialog.showMessage("导入了" + import_counter + "个字幕，修正了" + offset_counter + "个时间点");
      } catch (IOException e1) {
        Log.append2("从其他工程导入分轴失败");
      }
    }
    
    /**
     * Yes overwrites the text of every matching block, No fills only blocks whose text is empty,
     * and Cancel returns. Closing the dialog gives CLOSED_OPTION, which passes the cancel check
     * but matches neither branch, so nothing is merged.
     */
    public final void mergeTextFromProject(File f) {
      int mergeTextPolicy = JOptionPane.showConfirmDialog(null, "要替换与当前工程不一样的所有文字内容吗？\n选择“是”将导入并替换全部文字内容\n选择“否”将只导入文字填充到当前空白的字幕块", "请选择导入文字的方法", JOptionPane.YES_NO_CANCEL_OPTION);
      

      if (mergeTextPolicy == JOptionPane.CANCEL_OPTION) return;
      try {
        int import_counter = 0;
        String json = FileUtils.readFileToString(f, "UTF-8");
        JsonObject doc = new JsonParser().parse(json).getAsJsonObject();
        JsonArray lBlocks = doc.getAsJsonArray("BLOCKS");
        for (int e = 0; e < lBlocks.size(); e++) {
          JsonObject b1 = lBlocks.get(e).getAsJsonObject();
          // The raw encoded value is tested, and an empty string stays empty when encoded, so
          // blocks with empty text in the file are skipped.
          if (!b1.get("text").getAsString().equals("")) {
            SubtitleBlock block;
            if ((block = findBlock(b1.get("name").getAsString())) != null) {
              if (mergeTextPolicy == JOptionPane.YES_OPTION) {
                // With Yes, a block counts only when setTextAsync reports a change.
                if (block.setTextAsync(URLDecoder.decode(b1.get("text").getAsString(), "UTF-8"))) {
                  import_counter++;
                }
              }
              else if (mergeTextPolicy == JOptionPane.NO_OPTION) {
                if (block.getTextFor(false, "").equals("")) {
                  block.setTextAsync(URLDecoder.decode(b1.get("text").getAsString(), "UTF-8"));
                  import_counter++;
                }
              }
            }
          }
        }
        TimelinePanel2.getInstance().refreshLayout();
        CountdownDialog.showMessage("合并了" + import_counter + "个内容");
      } catch (IOException e1) {
        Log.append2("从其他工程导入文本失败");
      }
    }
    

    /**
     * Adds every style from the file. On a name clash, Yes reloads the existing style from the
     * file's string and No renames the imported one with a -ImportN suffix.
     */
    public static void importStylesFromProject(File f)
    {
      int renameStylePolicy = JOptionPane.showConfirmDialog(null, "当要导入的样式与当前工程的样式重名时，要将导入的样式替换当前样式吗？\n选择“是”将进行替换；选择“否”会将导入的样式改名并导入。", "请选择样式重复的处理方法", JOptionPane.YES_NO_CANCEL_OPTION);
      

      if (renameStylePolicy == JOptionPane.CANCEL_OPTION) return;
      try {
        String json = FileUtils.readFileToString(f, "UTF-8");
        JsonObject doc = new JsonParser().parse(json).getAsJsonObject();
        if (doc.has("ASSSTYLES")) {
          JsonArray assStyles = doc.getAsJsonArray("ASSSTYLES");
          for (int i = 0; i < assStyles.size(); i++) {
            JsonObject st1 = assStyles.get(i).getAsJsonObject();
            String assString = URLDecoder.decode(st1.get("ass_string").getAsString(), "UTF-8");
            
            AssStyle style = AssStyle.parse(assString);
            if (StyleStore.getInstance().findStyle(style.getName()) != null) {
              if (renameStylePolicy == JOptionPane.YES_OPTION) {
                StyleStore.getInstance().findStyle(style.getName()).loadFrom(assString, false);
                continue;
              }
              // Any answer other than Yes or No, such as closing the dialog, skips only the
              // clashing styles; styles with new names are still added.
              if (renameStylePolicy != JOptionPane.NO_OPTION) {
                continue;
              }
              // N is the first counter from 1 that is not already taken. Example: with Default and
              // Default-Import1 present, the import becomes Default-Import2.
              int nameCounter = 0;
              do
                nameCounter++; while (StyleStore.getInstance().findStyle(new StringBuilder(String.valueOf(style.getName())).append("-Import").append(nameCounter).toString()) != null);
              style.setName(new StringBuilder(String.valueOf(style.getName())).append("-Import").append(nameCounter).toString());
            }
            StyleStore.getInstance().addStyle(style);
          }
        }
      } catch (IOException localIOException) {}
    }
    
    public static void openDialog() {
      // Shows the block search dialog, owned by the main frame.
      new FindBlockDialog(DaltaNix.mainFrame).setVisible(true);
    }
}
