/*
 * On a click, offers the names of all StyleStore styles in a selection dialog and, if one is
 * picked, sets that style name on every timeline block whose group is 4. The choice is written
 * straight into the blocks, with no further confirmation. Cancelling returns before any block is
 * touched.
 */
package subtitle.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import subtitle.style.StyleStore;
import subtitle2.TimelineManager;

/**
 * 组4“设定样式”标签的鼠标点击监听器
 */
final class Group4StyleListener extends MouseAdapter
{
	private SubtitleGroupPanel panel;
	
	
	@Override
	public final void mouseClicked(MouseEvent event)
	{
		int group = 4;
		String title = "设定小组4的样式";
		
		String[] allStyles = new String[StyleStore.getInstance().getCount()];
		for(int i = 0; i < StyleStore.getInstance().getCount(); i++)
			allStyles[i] = StyleStore.getInstance().getStyle(i).getName();
		
		// With zero stored styles, allStyles[0] throws before the dialog opens; cancel or close
		// returns null.
		String styleName = (String)JOptionPane.showInputDialog(null, title, "设定样式", JOptionPane.PLAIN_MESSAGE, null, allStyles, allStyles[0]);
		
		if((styleName == null))
			return;
		else
		{
			// Matches on the block's int group field; blocks of any other group keep their style.
			for(int i = 0; i < TimelineManager.getInstance().getBlocks().size(); i++)
			{
				SubtitleBlock block = TimelineManager.getInstance().getBlocks().get(i);
				if(block.group == group)
				{
					// 对属于该组的字幕块修改样式
					block.style.setSsaStyle(styleName);
				}
			}
		}
	}

	Group4StyleListener(SubtitleGroupPanel subtitleGroupPanel) {
		super();
		this.panel = subtitleGroupPanel;
	}
	
	
}
