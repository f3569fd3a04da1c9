package subtitle.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.settings.RenderSettings;
import subtitle2.TimelineManager;

/**
 * 在播放头处添加一个测试字幕块并关闭窗口
 */
final class AddTestBlockListener implements ActionListener
{
	private MainFrame dialog;
	
	AddTestBlockListener(MainFrame dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// A zero-length block is placed by addBlock at the playhead with the default length.
		SubtitleBlock block = new SubtitleBlock("测试字幕块", true);
		block.group = RenderSettings.getInstance().getGroupIndex();
		TimelineManager.getInstance().addBlock(block, TimelinePanel2.getInstance().activeTrack, true);
		dialog.dispose();
	}
}
