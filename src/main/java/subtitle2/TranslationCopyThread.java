/*
 * Runs on its own thread and, after the user confirms, duplicates each non-highlighted block of
 * the owner TimelineManager through splitBlock. Both the original and the copy are set to the
 * block's plain text, and the copy is marked as group 7. Follow-tail is switched off for the loop
 * and restored afterwards.
 */
package subtitle2;

import javax.swing.JOptionPane;

import subtitle.ui.SubtitleBlock;
import app.settings.RenderSettings;

final class TranslationCopyThread extends Thread
{
  private TimelineManager owner;

  TranslationCopyThread(TimelineManager parent)
  {
    super();
    this.owner	= parent;
  }

  @Override
  public final void run()
  {
    int conf;
    // OK continues. Cancel or closing the dialog aborts before any setting changes.
    if((conf = JOptionPane.showConfirmDialog(
        null,
        "<html>"
          + "将现有对白字幕文本复制到新的副本"
          + "<br>"
          + "副本将会分配到专用组B"
          + "<br>"
          + "复制后，可以进行翻译工作。"
          + "</html>",
        "创建用于翻译的字幕副本",
        JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.QUESTION_MESSAGE)) == JOptionPane.CANCEL_OPTION || conf == JOptionPane.CLOSED_OPTION) // 取消或关闭对话框
    {
      return;
    }

    boolean	state = RenderSettings.getInstance().isFollowTail();
    RenderSettings.getInstance().setFollowTail(false);

    SubtitleBlock blk_org;
    SubtitleBlock blk_tra;

    for(int i = 0, l = owner.blocks.size(); i < l; i++)
    {
      if(!(blk_org = owner.blocks.get(i)).isHighlighted())
      {
        String textPlain = blk_org.getTextFor(false, "");

        // A null from splitBlock leaves the original block's text untouched.
        if((blk_tra = owner.splitBlock(blk_org, textPlain, true, false)) != null)
        {
          blk_tra.setText(textPlain);
          blk_tra.group	= 7; // 副本类型

          blk_org.setText(textPlain);
        }
      }
    }

    RenderSettings.getInstance().setFollowTail(state);

    System.out.println("所有字幕创建副本完成!");
  }
}
