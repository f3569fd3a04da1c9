/*
 * Callback that AssStyle invokes after one of its properties is set.
 */
package subtitle.style;

import java.util.EventListener;

public interface StyleListener extends EventListener{
	
	public void onStyleChanged();
}
