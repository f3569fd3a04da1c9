/*
 * When its radio button becomes selected, stores group index 1 in the RenderSettings singleton;
 * deselection events fall through without any effect.
 */
package subtitle.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.settings.RenderSettings;

/**
 * 选中时将组1设为新字幕块的分组
 */
final class Group1RadioListener implements ItemListener
{
	Group1RadioListener(SubtitleGroupPanel subtitleGroupPanel) {
	}

	@Override
	public final void itemStateChanged(ItemEvent event)
	{
		if(event.getStateChange() == ItemEvent.SELECTED)
		{
			RenderSettings.getInstance().setGroupIndex(1); 
		}
	}
	
}
