package app.subtitle;

import subtitle.ui.MainPanel;
import subtitle.ui.SubtitleBlock;
import subtitle.ui.TimelinePanel2;

import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

import org.daltanix.main.DaltaNix;

/*
 * 读取字幕并初始化时间线
 */
public final class TimelineLoader extends Thread
{
	public final void run()
	{
		System.out.println("---------------------------------");

		String text = MainPanel.getInstance().textPanel.getText();
		text = text.replace("\r", "");
		String[] lines = text.split("\n");
		// Starts at 1, so with no blocks timeTotal still becomes 1/1000 + 5 = 5.
		long total = 1L;
		int layer = 1;
		for (int i = 0; i < lines.length; i++)
		{
			// Only lines containing a tab become blocks. Column 1 is the start, column 2 the end
			// and column 3 the text; column 0 is ignored. A line without text gives an empty block.
			if (lines[i].contains("\t"))
			{
				String[] columns = lines[i].split("\t");
				
				long startTime = TimecodeFormat.parseTime(columns[1].trim(), 601, 30.0F);
				long endTime = TimecodeFormat.parseTime(columns[2].trim(), 601, 30.0F);
				
				SubtitleBlock block = new SubtitleBlock(columns.length > 3 ? columns[3] : "");
				block.startTime = startTime;
				block.endTime = endTime;
				
				TimelineManager.getInstance().addBlock(block, layer, false);
				if (endTime > total)
				{ total = endTime; }
			}
		}
		
		// The timeline length is set only while playback is at 0. For example, a last end of 62500
		// gives 62 + 5 = 67.
		if (DaltaNix.getInstance().playbackTime == 0L)
		{
			TimelineManager.getInstance().timeTotal = (int) (total / 1000) + 5;
		}
		
		TimelinePanel2.getInstance().refreshLayout();
	}
}
