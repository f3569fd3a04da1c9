/*
 * A timeline panel for one subtitle cue. It keeps start and end times, a layer that fixes its
 * vertical position, and a style, and paints itself as a tinted bar with two drag handles and
 * state outlines. Its displayed text lives in the Swing tooltip, which getTextFor, setTextAsync,
 * painting and the ASS export all read. Blocks can be grouped as a parent with children, and the
 * overridden setLocation and setSize push the parent's position, size and times to each child
 * through layoutChildren. It observes a playback position and switches its active state when that
 * position enters or leaves its span.
 */
package subtitle.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.SeekThread;
import org.daltanix.main.ToolSettings;
import org.jdesktop.swingx.JXPanel;

import app.fonts.AppFonts;
import app.menu.SubtitleStyleMenu;
import app.settings.RenderSettings;
import subtitle.style.StyleStore;
import subtitle2.ObservableLong;
import subtitle2.SubtitleStyle;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

public final class SubtitleBlock extends JXPanel implements Comparable, Observer {

   /**
    * Width in pixels of each drag handle drawn at the left and right edges.
    */
   static int edgeWidth = 8;
   static SubtitleStyleMenu popupMenu;
   /**
    * Track index, valid from 1 to the track maximum; 0 until moveToLayer succeeds. update also
    * uses it to index the layer visibility array.
    */
   int layer;
   /**
    * Colour group passed to the theme accent lookups in paintComponent; starts at 1.
    */
   public int group;
   public long startTime;
   public long endTime;
   /**
    * Set while the observed playback position lies in [startTime, endTime); picks the outline
    * colour and decides whether text updates reach the active document.
    */
   boolean active;
   /**
    * When set, updateSliderBounds copies this block's horizontal extent into the timeline
    * highlight range.
    */
   boolean linked;
   /**
    * Each hot flag paints the matching handle red instead of the group accent colour.
    */
   boolean leftHandleHot;
   boolean rightHandleHot;
   boolean dirty;
   private boolean marked;
   boolean locked;
   private boolean hidden;
   /**
    * Draws a tool-dependent outline in place of the active or idle outline.
    */
   boolean highlightMode;
   /**
    * parent and child mark the two sides of a grouping; children holds the child blocks and is
    * null whenever no child has been added or the last one was removed.
    */
   boolean parent;
   boolean child;
   /**
    * Kept apart from the displayed text, which is the tooltip; only setText and getText touch this
    * field.
    */
   private String text;
   Vector children;
   SubtitleBlock parentBlock;
   private boolean highlighted;
   SubtitleStyle style;
   int leftAnchor;
   int rightAnchor;
   int dragOffset;
   int dragStart;
   int lastX;
   int lastWidth;
   int minWidth;
   int maxWidth;
   long lastUpdate;
   /**
    * Index 0 holds the same-layer block ending where this one starts, index 1 the one starting
    * where it ends; filled by linkNeighbors.
    */
   SubtitleBlock[] neighbors;
   String prefix;
   String suffix;
   /**
    * Shared scratch rectangle passed as both the icon and text output bounds of the label layout
    * in paintComponent.
    */
   private static Rectangle emptyBounds = new Rectangle(0, 0);

   public SubtitleBlock(String tooltip) {
      this.layer = 0;
      this.group = 1;
      this.startTime = 0L;
      this.endTime = 0L;
      this.active = false;
      this.linked = false;
      this.leftHandleHot = false;
      this.rightHandleHot = false;
      this.dirty = false;
      this.marked = false;
      this.locked = false;
      this.hidden = false;
      this.highlightMode = false;
      this.parent = false;
      this.child = false;
      this.highlighted = false;
      this.style = new SubtitleStyle(this);
      this.leftAnchor = 0;
      this.rightAnchor = 0;
      this.dragOffset = 0;
      this.dragStart = 0;
      this.minWidth = 0;
      this.maxWidth = 0;
      this.lastUpdate = 0L;
      this.neighbors = new SubtitleBlock[2];
      this.prefix = "";
      this.suffix = "";
      this.setFocusable(false);
      this.setDoubleBuffered(false);
      this.setBackground(ThemeColors.transparent);
      // A random UUID becomes the component name, the identity that childNames, hasChild and
      // linkNeighbors compare.
      this.setName(UUID.randomUUID().toString());
      this.setToolTipText(tooltip);
      // Dragging and clicks are handled by separate listener objects that receive this block.
      this.addMouseMotionListener(new ClipMotionHandler(this));
      this.addMouseListener(new ClipMouseHandler(this));
   }

   public SubtitleBlock(String tooltip, boolean animate) {
      this(tooltip);
      // With animate set, the block starts fully transparent and a fade-in thread is started;
      // otherwise it is opaque at once.
      if (animate) {
         this.setAlpha(0.0F);
         (new FadeInThread(this)).start();
      } else {
         this.setAlpha(1.0F);
      }
   }

   public final boolean isHighlighted() {
      return this.highlighted;
   }

   public final void setHighlighted(boolean highlighted) {
      this.highlighted = highlighted;
   }

   public final boolean moveToLayer(int layer) {
      // Layers run from 1 to trackMax. The y position is (layer-1)*trackHeight + rulerHeight + 1, so
      // layer 3 with trackHeight 30 and rulerHeight 20 lands at y 81.
      if (layer > 0 && layer <= RenderSettings.getInstance().getTrackMax()) {
         this.layer = layer;
         this.setLocation(this.getX(), (layer - 1) * RenderSettings.getInstance().getTrackHeight() + RenderSettings.getInstance().getRulerHeight() + 1);
         return true;
      } else {
         return false;
      }
   }

   public final int getLayer() {
      return this.layer;
   }

   public final boolean setTextAsync(String newLine) {
      // Compares against the plain tooltip text, so an unchanged line returns false and posts
      // nothing. Otherwise the change runs later on the event thread, so getTextFor still returns
      // the old text right after this returns true.
      if (this.getTextFor(false, "").equals(newLine)) {
         return false;
      } else {
         SwingUtilities.invokeLater(new BlockTextUpdate(this, newLine));
         return true;
      }
   }

   public final String getText() {
      return this.text;
   }

   public final void setText(String text) {
      this.text = text;
   }

   public final void setToolTipText(String text) {
      // An empty string clears the tooltip to null so no empty tooltip appears; getTextFor maps
      // that null back to an empty string. A null argument throws NullPointerException.
      if (text.equals("")) {
         super.setToolTipText(null);
      } else {
         super.setToolTipText(text);
      }

   }

   public final SubtitleStyle getStyle() {
      return this.style;
   }

   public final String chooseStyle() {
      // Lists every stored style name in a modal input dialog, preselecting the current ASS style,
      // and applies the choice; a cancelled dialog returns null and leaves the style unchanged.
      String[] poss = new String[StyleStore.getInstance().getCount()];

      for(int i = 0; i < StyleStore.getInstance().getCount(); ++i) {
         poss[i] = StyleStore.getInstance().getStyle(i).getName();
      }

      String s;
      if ((s = (String)JOptionPane.showInputDialog(null, "选择字幕块使用的ASS样式", "设定样式", -1, null, poss, this.style.getSsaStyle())) != null) {
         this.style.setSsaStyle(s);
      }

      return s;
   }

   public final String getTextFor(boolean pretty, String type) {
      String s;
      if ((s = this.getToolTipText()) == null) {
         s = "";
      }

      // pretty runs the text through the style's formatter for the given output type; otherwise
      // the raw tooltip text is returned.
      return pretty ? this.style.format(s, type) : s;
   }

   public final String toAssDialogue() {
      StringBuilder s = new StringBuilder();
      // Effects starting with '@' are not written as ASS effects: only '@typewriter' produces
      // output, and any other '@' effect makes this return an empty string.
      if (!this.style.getAssEffect().startsWith("@")) {
         // The Layer field is trackMax minus layer, so with 5 tracks layer 1 writes 4 and layer 5
         // writes 0.
         s.append("Dialogue: ").append(RenderSettings.getInstance().getTrackMax()-this.layer).append(",");
         s.append(TimecodeFormat.formatTime(this.startTime, TimecodeFormat.strict_minutes, 0.0F)).append(",");
         s.append(TimecodeFormat.formatTime(this.endTime, TimecodeFormat.strict_minutes, 0.0F)).append(",");
         s.append(this.style.getSsaStyle()).append(",");
         s.append(this.style.getStyleName()).append(",");
         s.append(this.style.getMarginLeft()).append(",");
         s.append(this.style.getMarginRight()).append(",");
         s.append(this.style.getMarginVertical()).append(",");
         // An effect starting with a backslash leaves the Effect field empty.
         if (this.style.getAssEffect().startsWith("\\")) {
            s.append(",");
         } else {
            s.append(this.style.getAssEffect()).append(",");
         }

         s.append(this.getTextFor(true, "ASS"));
         // Type B appends one line break per track after this one, e.g. layer 2 of 5 tracks adds
         // three.
         if (RenderSettings.getInstance().getAssType().equals("B")) {
            for(int i = this.layer; i < RenderSettings.getInstance().getTrackMax(); ++i) {
               s.append("\\N ");
            }
         }
      } else if (this.style.getAssEffect().startsWith("@typewriter")) {
         // one dialogue line per revealed character, the rest hidden with \alphaff
         String fmt;
         // The formatted text is split at its last closing brace: everything up to it is the
         // override tag prefix, the rest is the plain text to reveal. Text with no brace keeps an
         // empty prefix.
         String tag = fmt = this.getTextFor(true, "ASS");
         tag = tag.substring(0, tag.lastIndexOf("}") + 1);
         String text;
         if ((text = fmt.substring(fmt.lastIndexOf("}") + 1)).length() == 0) {
            return "";
         }

         // The reveal takes 25 percent of the span unless the effect is '@typewriter@N', which
         // sets N percent.
         int percent = 25;
         if (this.style.getAssEffect().matches("@typewriter@\\d+")) {
            percent = Integer.parseInt(this.style.getAssEffect().substring(this.style.getAssEffect().lastIndexOf("@") + 1));
         }

         // Per-character step, truncated to an int: a span of 2000 at 25 percent over 10
         // characters gives 2000 * 0.25 / 10 = 50.
         int charTimeStep = (int)((float)(this.endTime - this.startTime) * ((float)percent / 100.0F) / (float)text.length());

         // Lines for i = 1 to length-1 each show the first i characters for one step starting at
         // start + step*i; with step 50 and 10 characters they cover start+50 to start+500, where
         // the full line below takes over until endTime.
         for(int i = 1; i < text.length(); ++i) {
            s.append("Dialogue: ").append(RenderSettings.getInstance().getTrackMax()-this.layer).append(",");
            s.append(TimecodeFormat.formatTime(this.startTime + (long)(charTimeStep * i), TimecodeFormat.strict_minutes, 0.0F)).append(",");
            s.append(TimecodeFormat.formatTime(this.startTime + (long)(charTimeStep * (i + 1)), TimecodeFormat.strict_minutes, 0.0F)).append(",");
            s.append(this.style.getSsaStyle()).append(",");
            s.append(this.style.getStyleName()).append(",");
            s.append(this.style.getMarginLeft()).append(",");
            s.append(this.style.getMarginRight()).append(",");
            s.append(this.style.getMarginVertical()).append(",");
            s.append(",");
            // Fade tags are removed from the partial lines so each short line does not fade on its
            // own.
            s.append(tag.replaceAll("\\\\fad\\(\\d+,\\d+\\)", ""));
            s.append(text.substring(0, i));
            s.append("{\\alphaff}");
            s.append(text.substring(i));
            if (RenderSettings.getInstance().getAssType().equals("B")) {
               for(int j = this.layer; j < RenderSettings.getInstance().getTrackMax(); ++j) {
                  s.append("\\N ");
               }
            }

            // Lines are separated by CRLF; the last line has no terminator, matching the
            // single-line case.
            s.append("\r\n");
         }

         s.append("Dialogue: ").append(RenderSettings.getInstance().getTrackMax() - this.layer).append(",");
         s.append(TimecodeFormat.formatTime(this.startTime + (long)(charTimeStep * text.length()), TimecodeFormat.strict_minutes, 0.0F)).append(",");
         s.append(TimecodeFormat.formatTime(this.endTime, TimecodeFormat.strict_minutes, 0.0F)).append(",");
         s.append(this.style.getSsaStyle()).append(",");
         s.append(this.style.getStyleName()).append(",");
         s.append(this.style.getMarginLeft()).append(",");
         s.append(this.style.getMarginRight()).append(",");
         s.append(this.style.getMarginVertical()).append(",");
         s.append(",");
         // The final line replaces any fade tag with no fade-in and a 200 ms fade-out.
         s.append(tag.replaceAll("\\\\fad\\(\\d+,\\d+\\)", "\\\\fad(0,200)"));
         s.append(text);
         if (RenderSettings.getInstance().getAssType().equals("B")) {
            for(int i = this.layer; i < RenderSettings.getInstance().getTrackMax(); ++i) {
               s.append("\\N ");
            }
         }
      }

      return s.toString();
   }

   public final void setMarked(boolean marked) {
      this.marked = marked;
   }

   protected final void paintComponent(Graphics g) {
      // Paint order is base and group tint, label, both handles, grouping glyphs, highlight
      // dimming, mark bar, and last the outline, so later layers cover earlier ones.
      Rectangle vr = emptyBounds;
      Graphics2D g2d = (Graphics2D)g;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2d.setColor(ThemeColors.darkGrayTranslucent);
      g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
      g2d.setColor(ThemeColors.getAccentFaintColor(this.group));
      g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
      // Text is drawn only when the block is wider than 10 plus both handles, 26 px with 8-px
      // handles. layoutCompoundLabel shortens it to the width left of the right handle, and its
      // baseline uses the track height, not the component height.
      if (this.getWidth() > 10 + (edgeWidth << 1)) {
         g2d.setColor(ThemeColors.white240);
         g2d.setFont(AppFonts.font14);
         g2d.drawString(SwingUtilities.layoutCompoundLabel(g2d.getFontMetrics(), this.getTextFor(false, ""), null, 0, 2, 0, this.getHeight(), new Rectangle(this.getWidth() - edgeWidth, this.getHeight()), vr, vr, 0), edgeWidth + 5, RenderSettings.getInstance().getTrackHeight() / 2 + 5);
      }

      if (this.leftHandleHot) {
         g2d.setColor(ThemeColors.red);
      } else {
         g2d.setColor(ThemeColors.getAccentColor(this.group));
      }

      g2d.fillRect(1, 1, edgeWidth, this.getHeight() - 2);
      if (this.rightHandleHot) {
         g2d.setColor(ThemeColors.red);
      } else {
         g2d.setColor(ThemeColors.getAccentColor(this.group));
      }

      g2d.fillRect(this.getWidth() - (edgeWidth + 1), 1, edgeWidth, this.getHeight() - 2);
      g2d.setFont(AppFonts.fontAwesome14);
      g2d.setColor(ThemeColors.white200Translucent);
      if (this.parent) {
         g2d.drawString("\uf175", this.getWidth() - 8, this.getHeight() - 4);
      }

      if (this.child) {
         g2d.drawString("\uf176", this.getWidth() - 8, 14);
      }

      if (this.highlighted) {
         g2d.setColor(ThemeColors.darkGrayTranslucent);
         g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
      }

      if (this.marked) {
         g2d.setColor(ThemeColors.red);
         // When the bar between the handles would be under 2 px wide (width under 22 with 8-px
         // handles), a 3-px bar spans the full width instead.
         if (this.getWidth() - 2 * edgeWidth - 4 < 2) {
            g2d.fillRect(1, 1, this.getWidth() - 2, 3);
         } else {
            g2d.fillRect(edgeWidth + 2, 1, this.getWidth() - 2 * edgeWidth - 4, 2);
         }
      }

      if (this.highlightMode) {
         // Tools 10 and 11 pick cyan and red-orange; any other tool keeps whichever colour was set
         // last above.
         if (ToolSettings.getInstance().getTool() == 10) {
            g2d.setColor(ThemeColors.cyan);
         } else if (ToolSettings.getInstance().getTool() == 11) {
            g2d.setColor(ThemeColors.redOrange);
         }

         g2d.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
      } else if (this.active) {
         g2d.setColor(ThemeColors.getAccentColor(this.group));
         g2d.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
      } else {
         g2d.setColor(ThemeColors.nightBlue);
         g2d.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
      }

      g2d.dispose();
   }

   public final void updateSliderBounds() {
      // Linked blocks publish their pixel span as the highlight range, inclusive from x to
      // x+width-1; otherwise the range is reset to -1,-1. The timeline is repainted either way.
      if (this.linked) {
         TimelinePanel2.getInstance().highlightRange[0] = this.getX();
         TimelinePanel2.getInstance().highlightRange[1] = this.getX() + this.getWidth() - 1;
         TimelinePanel2.getInstance().repaintTimeline(false);
      } else {
         TimelinePanel2.getInstance().highlightRange[0] = -1;
         TimelinePanel2.getInstance().highlightRange[1] = -1;
         TimelinePanel2.getInstance().repaintTimeline(false);
      }

   }

   public final void setLocation(int x, int y) {
      // Overridden so any move or resize drags children along and refreshes the highlight range.
      super.setLocation(x, y);
      this.layoutChildren();
      this.updateSliderBounds();
   }

   public final void setSize(int w, int h) {
      super.setSize(w, h);
      this.layoutChildren();
      this.updateSliderBounds();
   }

   public final boolean setStartTime(long start) {
      // Accepts starts in [0, endTime). x comes from timeToPixel of the start and width from
      // timeToPixel of the duration.
      if (start >= 0L && start < this.endTime) {
         this.startTime = start;
         this.setBounds(ffmpeg.FfmpegLocator.timeToPixel(this.startTime), this.getY(), ffmpeg.FfmpegLocator.timeToPixel(this.endTime - this.startTime), this.getHeight());
         // setBounds skips setLocation and setSize, so children and highlight are updated here.
         this.layoutChildren();
         this.updateSliderBounds();
         return true;
      } else {
         return false;
      }
   }

   public final boolean setEndTime(long end) {
      // Accepts ends of at least 1 that lie after startTime; only the width changes, computed as
      // the end's pixel position minus the current x.
      if (end >= 1L && end > this.startTime) {
         this.endTime = end;
         this.setSize(ffmpeg.FfmpegLocator.timeToPixel(this.endTime) - this.getX(), this.getHeight());
         return true;
      } else {
         return false;
      }
   }

   public final boolean shiftTo(long start) {
      // Moves the block while keeping its duration, so a 0-1000 block shifted to 500 becomes
      // 500-1500; only negative starts are rejected, and the y position stays.
      if (start < 0L) {
         return false;
      } else {
         long d = this.endTime - this.startTime;
         this.startTime = start;
         this.endTime = start + d;
         this.setLocation(ffmpeg.FfmpegLocator.timeToPixel(this.startTime), this.getY());
         return true;
      }
   }

   public final void addChild(SubtitleBlock cl) {
      // The child is snapped to this block's start and end times, and its overridden setLocation
      // and setSize update its x and width to match. Adding the same block twice stores it twice.
      this.parent = true;
      cl.setChild(true);
      cl.shiftTo(this.startTime);
      cl.setEndTime(this.endTime);
      cl.parentBlock = this;
      if (this.children == null) {
         this.children = new Vector();
      }

      this.children.add(cl);
   }

   public final void removeChild(SubtitleBlock cl) {
      // Clears the child's flag and back-reference; once the last child is gone the block stops
      // being a parent and children returns to null.
      if (this.children.contains(cl)) {
         cl.setChild(false);
         this.children.removeElement(cl);
      }

      if (this.children.size() == 0) {
         this.parent = false;
         this.children = null;
      }

      this.repaint();
   }

   public final String childNames() {
      // Joins child component names, each followed by '@@@', so two children named a and b give
      // 'a@@@b@@@'; empty when the block is not a parent.
      if (this.parent && this.children != null) {
         StringBuilder s = new StringBuilder();

         for(int i = 0; i < this.children.size(); ++i) {
            s.append(((SubtitleBlock)this.children.get(i)).getName()).append("@@@");
         }

         return s.toString();
      } else {
         return "";
      }
   }

   public final void setChild(boolean child) {
      this.child = child;
      if (!this.child) {
         this.parentBlock = null;
      }

      this.repaint();
   }

   public final boolean isChild() {
      return this.child;
   }

   public final void clearChildren() {
      // Releases every child, clearing its flag and parent reference without moving it, then drops
      // the list.
      if (this.children != null) {
         for(int i = 0; i < this.children.size(); ++i) {
            ((SubtitleBlock)this.children.get(i)).setChild(false);
         }

         this.parent = false;
         this.children = null;
      }

   }

   public final boolean isParent() {
      return this.parent;
   }

   public final void setParent(boolean parent) {
      this.parent = parent;
   }

   public final SubtitleBlock getParentBlock() {
      return this.parentBlock;
   }

   public final boolean hasChild(String name) {
      // Matches children by component name; false when there are none.
      if (this.children != null) {
         for(int i = 0; i < this.children.size(); ++i) {
            if (name.equals(((SubtitleBlock)this.children.get(i)).getName())) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public final void layoutChildren() {
      // Copies this block's x, size and times to each child while keeping the child's own y, so it
      // stays on its layer. The times are assigned directly, so setStartTime and setEndTime checks
      // do not apply.
      if (this.parent && this.children != null) {
         for(int i = 0; i < this.children.size(); ++i) {
            SubtitleBlock cb;
            (cb = (SubtitleBlock)this.children.get(i)).setLocation(this.getX(), cb.getY());
            cb.setSize(this.getWidth(), this.getHeight());
            cb.startTime = this.startTime;
            cb.endTime = this.endTime;
         }

      }
   }

   /**
    * Plays the translator's current sentence (its "播放该句" button and F5). Callers check that an
    * entry is loaded.
    */
   public static void playTranslationEntry() {
      DaltaNix.transHelperDialog.currentEntry.playPreview();
   }

   /**
    * Plays the block's span from its start.
    */
   public final void playPreview() {
      (new SeekThread(this.startTime, this.endTime)).start();
   }

   /**
    * Opens the shared text editor over this block.
    */
   public final void startEditing() {
      DaltaNix.subtitleEditor.edit(this);
   }

   public final void dispose(boolean fadeOut) {
      // Detaches from its parent and releases its own children first, so no grouping keeps a
      // reference to this block. With fadeOut the rest is left to a fade-out thread; otherwise
      // finalize is called directly and prints a log line.
      if (this.child) {
         this.parentBlock.removeChild(this);
      }

      if (this.parent) {
         this.clearChildren();
      }

      if (fadeOut) {
         (new FadeOutThread(this)).start();
      } else {
         try {
            this.finalize();
         } catch (Throwable t) {
            t.printStackTrace();
         }
      }

   }

   public final void update(Observable o, Object arg) {
      if (o instanceof ObservableLong) {
         ObservableLong ol;
         ol = (ObservableLong)o;
         // Activation needs the position inside [startTime, endTime), the block neither active nor
         // highlighted, and its layer visible. It then posts a repaint task and starts a tone
         // thread.
         if (ol.getValue() >= this.startTime && ol.getValue() < this.endTime && !this.active && !this.highlighted && TimelineManager.getInstance().layerVisible[this.layer]) {
            this.active = true;
            SwingUtilities.invokeLater(new HtmlRepaintTask(this));
            (new TonePlayerThread(this)).start();
         }

         // Leaving the span deactivates the block whatever its visibility or highlight; for a
         // 1000-2000 block, position 2000 already counts as outside because the end is exclusive.
         if ((ol.getValue() < this.startTime || ol.getValue() >= this.endTime) && this.active) {
            this.active = false;
            SwingUtilities.invokeLater(new ClearHtmlTask(this));
         }
      }

   }

   public final void repaintLater() {
      SwingUtilities.invokeLater(new BlockRepaintTask(this));
   }

   public final String toString() {
      // Debug text with SRT-formatted times, layer, group, grouping flags and plain text.
      return "[" + TimecodeFormat.formatTime(this.startTime, TimecodeFormat.srt, 0.0F) + "-" + TimecodeFormat.formatTime(this.endTime, TimecodeFormat.srt, 0.0F) + "]@Layer" + this.layer + "@group=" + this.group + "|ismother=" + this.parent + "|ischild=" + this.child + "|text=" + this.getTextFor(false, "");
   }

   protected final void finalize() {
      try {
         System.out.println("BLOCK从内容中清除");
         super.finalize();
      } catch (Throwable t) {
         // A Throwable from super.finalize is rethrown unchanged through sneakyThrow, which hides
         // its checked type from the throws clause.
         throw sneakyThrow(t);
      }
   }

   /**
    * Orders by start time, then layer, then end time. Equal start, layer and end give 0.
    */
   public final int compareTo(Object o) {
      // Anything that is not a SubtitleBlock throws ClassCastException.
      SubtitleBlock cb = (SubtitleBlock)o;
      if (this.startTime > cb.startTime) {
         return 1;
      } else if (this.startTime < cb.startTime) {
         return -1;
      } else if (this.startTime != cb.startTime) {
         return 0;
      } else if (this.layer > cb.layer) {
         return 1;
      } else if (this.layer < cb.layer) {
         return -1;
      } else if (this.layer != cb.layer) {
         return 0;
      } else {
         return this.endTime > cb.endTime ? 1 : (this.endTime < cb.endTime ? -1 : 0);
      }
   }

   // Links this block to the blocks on the same layer that end where it starts or start where it ends.
   void linkNeighbors() {
      // Old links are cleared on both sides first, so a former neighbour no longer points at this
      // block.
      if (this.neighbors[0] != null) {
         this.neighbors[0].neighbors[1] = null;
      }

      if (this.neighbors[1] != null) {
         this.neighbors[1].neighbors[0] = null;
      }

      this.neighbors[0] = null;
      this.neighbors[1] = null;

      // Scans every block in the timeline manager, skipping itself by name and its own children.
      // When several blocks qualify, the last one found wins: a layer-2 block spanning 1000-2000
      // links a layer-2 block ending at 1000 as neighbors[0].
      for(int i = 0; i < TimelineManager.getInstance().getBlocks().size(); ++i) {
         SubtitleBlock other;
         if (!(other = TimelineManager.getInstance().getBlocks().get(i)).getName().equals(this.getName()) && !this.hasChild(other.getName())) {
            if (this.startTime == other.endTime && this.layer == other.layer) {
               this.neighbors[0] = other;
               other.neighbors[1] = this;
            }

            if (this.endTime == other.startTime && this.layer == other.layer) {
               this.neighbors[1] = other;
               other.neighbors[0] = this;
            }
         }
      }

   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
      // Casts to the inferred type parameter so a checked Throwable escapes without a throws
      // declaration; the method never returns normally.
      throw (T)t;
   }
}
