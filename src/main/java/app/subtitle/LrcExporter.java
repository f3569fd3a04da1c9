/*
 * Adds undo and redo key bindings to text components, and builds LRC lyric text from the visible
 * subtitle blocks on the timeline. buildLrc first copies each block's start, end, layer and text
 * into timeRows. It then walks each interval between consecutive time nodes and writes one
 * timestamped line that joins every block covering that interval. The result is left in the static
 * lrcText for the caller to read afterwards.
 */
package app.subtitle;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

import app.settings.RenderSettings;
import subtitle.ui.SubtitleBlock;
import subtitle2.TimecodeFormat;
import subtitle2.TimelineManager;

/*
 * 将时间线上的内容导出为LRC文件
 */
public class LrcExporter
{	
	/**
	 * One row per block, holding start, end, layer and text as strings. A row is null for a block
	 * that is skipped.
	 */
	private static String[][] timeRows;
	/**
	 * Replaced on every buildLrc call; it holds the output only after a build.
	 */
	public static StringBuilder lrcText;
	
	/**
	 * 为控件添加UNDO REDO功能
	 * @return 返回一个UndoManager
	 */
	public static UndoManager installUndoSupport(JTextComponent field)
	{
		//为控件添加UNDOREDO
		UndoManager undo = new UndoManager();
		// The manager records every edit to the document from now on, and the undo and redo
		// actions registered below act on it.
		field.getDocument().addUndoableEditListener(undo);
		
		field.getActionMap().put("undo", new UndoAction(undo));
		field.getActionMap().put("redo", new RedoAction(undo));
		
		InputMap input = field.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// The platform menu modifier plus Z undoes, and plus Y or Shift+Z redoes. The keys work
		// while focus is anywhere inside the field.
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "undo");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "redo");
		input.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + java.awt.event.InputEvent.SHIFT_DOWN_MASK), "redo");

		return undo;
	}
	
	/*
	 * 建立LRC文本
	 * 是否保留结束时间节点(多个字幕间隔较远时)
	 */
	public static void buildLrc(boolean isKeepPadding)
	{	
		// Sized to the full block count, so row indices match block indices even when a block is
		// skipped.
		timeRows = new String[TimelineManager.getInstance().getBlocks().size()][4];
		// Time nodes are rebuilt before the loop below reads them.
		TimelineManager.getInstance().refreshTimeNodes();
		lrcText = new StringBuilder("[by:Arctime字幕软件 1.2" + "]\r\n");

		//对每一个字幕块
		for (int i = 0; i < TimelineManager.getInstance().getBlocks().size(); i++)
		{
			//跳过高亮的块和隐藏层中的块
			if (TimelineManager.getInstance().getBlocks().get(i).isHighlighted() || 
					!TimelineManager.getInstance().layerVisible[TimelineManager.getInstance().getBlocks().get(i).getLayer()])
			{
				timeRows[i] = null;
				continue;
			}
			timeRows[i][0] = TimelineManager.getInstance().getBlocks().get(i).startTime + "";
			timeRows[i][1] = TimelineManager.getInstance().getBlocks().get(i).endTime + "";
			timeRows[i][2] = TimelineManager.getInstance().getBlocks().get(i).getLayer() + "";
			timeRows[i][3] = TimelineManager.getInstance().getBlocks().get(i).getTextFor(false, "");
		}
		
		long t1, t2; //遍历每一个时间间隔
		StringBuilder endingText = null;
		//如果还需要保留结束时间节点
		if (isKeepPadding) { endingText = new StringBuilder(); }
		// Each pair of consecutive time nodes forms one interval from t1 to t2.
		for (int i = 0; i < TimelineManager.getInstance().getTimeNodes().size() - 1; i++)
		{
			// One slot for each track index from 0 to trackMax. A later block on the same layer
			// overwrites an earlier one.
			String[] intervalText = new String[RenderSettings.getInstance().getTrackMax() + 1];
			t1 = TimelineManager.getInstance().getTimeNodes().get(i);
			t2 = TimelineManager.getInstance().getTimeNodes().get(i + 1);
			
			for (int j = 0; j < TimelineManager.getInstance().getBlocks().size(); j++)
			{
				// A block counts when t1+1 lies strictly inside it. A block from 1000 to 3000 is
				// taken for t1=1000 but not for t1=3000.
				if (timeRows[j] == null) {continue;}
				//选择与当前时间段相交的块(只要开头结尾落在时间段外就取)
				if (t1 + 1 > Long.parseLong(timeRows[j][0]) && t1 + 1 < Long.parseLong(timeRows[j][1]))
				{
					//将块的内容对应放到数组的层级上
					intervalText[Integer.parseInt(timeRows[j][2])] = timeRows[j][3];
				}	
			}
			
			StringBuilder textStr = new StringBuilder();
			int existCount = 0;
			// Layers from 1 up are joined with "|": "A" on layer 1 and "B" on layer 2 give "A|B".
			for (int k = 1; k < intervalText.length; k++) //跳过第0层
			{
				if (intervalText[k] != null)
				{
					if (existCount > 0)
					{
						textStr.append("|");
					}
					textStr.append(intervalText[k]);
					existCount++;
				}
			}
			//如果有文本
			if (!textStr.toString().equals(""))
			{
				// Each non-empty interval writes its start stamp and joined text. Empty intervals
				// write nothing.
				lrcText.append("[" + TimecodeFormat.formatTime(t1, 700, 0.0F) + "]");
				lrcText.append(textStr.toString() + "\r\n");
				
				// With padding kept, end stamps are gathered and written together after all lines.
				// Without it, each text line is followed by its own end stamp over a blank line.
				if (endingText != null)
				{
					endingText.append("[" + TimecodeFormat.formatTime(t2, 700, 0.0F) + "]");
				}
				else
				{
					lrcText.append("[" + TimecodeFormat.formatTime(t2, 700, 0.0F) + "]");
					lrcText.append(" " + "\r\n");	
				}
			}
		}
		if (endingText != null)
		{
			lrcText.append(endingText + " \r\n");		
		}
	}
}
