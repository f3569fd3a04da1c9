/*
 * When its radio button becomes selected, stores group index 4 in the RenderSettings singleton;
 * deselection events fall through without any effect.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * 选中时将组4设为新字幕块的分组
 */
final class Group4RadioListener implements ItemListener
{
	Group4RadioListener(SubtitleGroupPanel subtitleGroupPanel) {
	}

	@Override
	public final void itemStateChanged(ItemEvent event)
	{
		if(event.getStateChange() == ItemEvent.SELECTED)
		{
			RenderSettings.getInstance().setGroupIndex(4); 
		}
	}
}
