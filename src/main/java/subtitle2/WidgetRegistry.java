package subtitle2;

import java.util.Collections;
import java.util.Vector;

import javax.swing.JLayeredPane;

import subtitle.ui.MarkLabel;
import subtitle.ui.TimelinePanel2;

/**
 * Registry of the marks on the timeline ruler (MarkLabel types 100 start, 500 standard, 900 end).
 * A mark added here is put on TimelinePanel2; a mark removed here leaves it.
 */
public final class WidgetRegistry {
  private static final WidgetRegistry instance = new WidgetRegistry();

  private Vector<MarkLabel> widgets = new Vector<MarkLabel>();

  public static WidgetRegistry getInstance() {
    return instance;
  }

  private WidgetRegistry() {
  }

  /**
   * The live list of marks, in the order they were added.
   */
  public final Vector<MarkLabel> getWidgets() {
    return widgets;
  }

  /**
   * A copy of the list, ordered by time.
   */
  public final Vector<MarkLabel> getSortedWidgets() {
    Vector<MarkLabel> sorted = new Vector<MarkLabel>(widgets);
    Collections.sort(sorted);
    return sorted;
  }

  /**
   * A mark already at this time only takes the new type; otherwise a new mark is put on the
   * timeline.
   */
  public final void addOrUpdate(long time, int markType) {
    for (int i = 0; i < widgets.size(); i++) {
      if (widgets.get(i).getTime() == time) {
        widgets.get(i).setMarkType(markType);
        widgets.get(i).repaint();
        return;
      }
    }
    MarkLabel mark = new MarkLabel();
    mark.setTime(time);
    mark.setMarkType(markType);
    widgets.add(mark);
    TimelinePanel2.getInstance().add(mark, JLayeredPane.PALETTE_LAYER);
    // refreshLayout places every mark on the ruler at its time.
    TimelinePanel2.getInstance().refreshLayout();
  }

  public final void remove(MarkLabel mark) {
    widgets.remove(mark);
    TimelinePanel2.getInstance().remove(mark);
    TimelinePanel2.getInstance().repaint();
  }

  public final void clearWidgets() {
    for (int i = 0; i < widgets.size(); i++) {
      TimelinePanel2.getInstance().remove(widgets.get(i));
    }
    widgets.clear();
    TimelinePanel2.getInstance().repaint();
  }
}
