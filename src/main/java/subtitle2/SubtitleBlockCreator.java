/*
 * Runs on its own thread. It asks the user for a layout mode, then walks adjacent pairs in the
 * WidgetRegistry's sorted mark list and creates a SubtitleBlock spanning each pair's two times,
 * handing it to the TimelineManager. Blocks go to track 1, to the active track, or rotate through
 * tracks 1 to getTrackMax(). When the loop ends, the registry's widgets are cleared and the
 * timeline panel is laid out again.
 */
package subtitle2;

import java.util.Vector;

import javax.swing.JOptionPane;

import org.daltanix.main.DaltaNix;

import subtitle.ui.MarkLabel;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TimelinePanel2;
import app.settings.RenderSettings;
import ffmpeg.FfmpegLocator;

/**
 * 根据所选布局模式，在相邻标记之间创建字幕块
 *
 */
final class SubtitleBlockCreator extends Thread
{
  private boolean	useTimelineText;

  /**
   * Mode codes: 100 means the first track, 200 the selected track, 300 round-robin over tracks.
   * run always overwrites this before use.
   */
  private int			layoutMode		= 300;
  private TimelineManager	editor;

  public SubtitleBlockCreator(TimelineManager parent, boolean useTimelineText)
  {
    super();

    this.useTimelineText	= useTimelineText;
    this.editor					= parent;
  }

  @Override
  public final void run()
  {
    String[]	types =
        {
            "取消",
            "创建到第一轨", //100
            "创建到选定轨", //200
            "按轨道依次分布" //300
        };

    // Returns the chosen index. Index 0 (cancel) and a closed dialog (-1) both fall to default and
    // abort.
    switch(JOptionPane.showOptionDialog(
        DaltaNix.mainFrame,
        "选择要创建字幕块的布局模式",
        "选择模式",
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.INFORMATION_MESSAGE,
        null,
        types,
        types[3]))
    {
      case 1 :	layoutMode	= 100;
      break;

      case 2 : 	layoutMode	= 200;
      break;

      case 3 : 	layoutMode	= 300;
      break;

      default	: return;
    }

    Vector marks;
    // With fewer than two marks there is no pair to span, so nothing is created.
    if((marks = WidgetRegistry.getInstance().getSortedWidgets()).size() <= 1)
    {
      // 至少需要两个标记
      return;
    }

    int track	= 1;

    if(layoutMode == 200)	// 创建到选定轨道
    {
      track = TimelinePanel2.getInstance().activeTrack;
    }

    for(int i = 0; i < marks.size() - 1; i++)
    {
      // 跳过这几种相邻标记类型的组合
      if((((MarkLabel)marks.get(i)).getMarkType() == 500 && ((MarkLabel)marks.get(i+1)).getMarkType() == 100)
          || (((MarkLabel)marks.get(i)).getMarkType() == 900 && ((MarkLabel)marks.get(i+1)).getMarkType() == 100)
          || (((MarkLabel)marks.get(i)).getMarkType() == 900 && ((MarkLabel)marks.get(i+1)).getMarkType() == 500))
      {
        // Mark-type pairs 500→100, 900→100 and 900→500 produce no block and, in mode 300, do not
        // advance the track.
        continue;
      }

      String textPlain	= "";
      if(useTimelineText)
      {
        textPlain = TimelineManager.getTimelineText(true);
      }

      int pix1	= FfmpegLocator.timeToPixel(((MarkLabel)marks.get(i)).getTime());
      int pix2	= FfmpegLocator.timeToPixel(((MarkLabel)marks.get(i + 1)).getTime());

      int scrollX	= TimelinePanel2.getInstance().getScrollPane().getHorizontalScrollBar().getValue();
      int width	= TimelinePanel2.getInstance().getScrollPane().getWidth();

      // 字幕块是否在可见范围内
      boolean showPop = (pix1 > scrollX && pix1 < (scrollX + width)
          || pix2 > scrollX && pix1 < (scrollX + width));

      // showPop is true when the start pixel lies inside the visible window, or when the end lies
      // past its left edge while the start lies before its right edge.
      SubtitleBlock block = new SubtitleBlock(textPlain, showPop);

      block.startTime	= ((MarkLabel)marks.get(i)).getTime();
      block.endTime	= ((MarkLabel)marks.get(i + 1)).getTime();

      editor.addBlock(block, track, showPop);

      if(layoutMode == 300)
      {
        track++;
        // With getTrackMax() = 3, tracks go 1, 2, 3, 1, 2, and so on.
        if(track > RenderSettings.getInstance().getTrackMax())
        {
          track = 1;
        }
      }

      try
      {
        if(showPop)
        {
          // Only visible blocks cause a pause, so off-screen blocks are added without delay. An
          // interrupt is ignored and the loop carries on.
          Thread.sleep(50); // 可见时暂停一下
        }
      }
      catch (InterruptedException e)
      {

      }
    }

    WidgetRegistry.getInstance().clearWidgets();
    TimelinePanel2.getInstance().refreshLayout();
  }
}
