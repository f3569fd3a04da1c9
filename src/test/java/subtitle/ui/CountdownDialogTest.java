package subtitle.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CountdownDialogTest {

	@Test
	public void noticeShowsThenHidesItself() throws Exception {
		CountdownDialog.showMessage("保存成功");
		long start = System.currentTimeMillis();
		while (!CountdownDialog.instance.isVisible() && System.currentTimeMillis() - start < 2000) {
			Thread.sleep(20);
		}
		assertTrue(CountdownDialog.instance.isVisible());
		while (CountdownDialog.instance.isVisible() && System.currentTimeMillis() - start < 6000) {
			Thread.sleep(50);
		}
		assertFalse(CountdownDialog.instance.isVisible());
	}
}
