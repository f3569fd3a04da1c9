/*
 * Starts translation tasks on new threads and holds the listener and rotating API key table they
 * use. Each call runs separately, so results can arrive in any order.
 */
package app.youdao;

/**
 *有道机器翻译工具
 */
public final class YoudaoTranslator
{
	/**
	 * 有道API接口Key
	 * 使用多个KEY轮换
	 */
	final static String[][] apiKeys = { {"YOUR_KEYFROM_01", "YOUR_API_KEY_01"}, {"YOUR_KEYFROM_02", "YOUR_API_KEY_02"},
										{"YOUR_KEYFROM_03", "YOUR_API_KEY_03"}, {"YOUR_KEYFROM_04", "YOUR_API_KEY_04"},
										{"YOUR_KEYFROM_05", "YOUR_API_KEY_05"}};
	
	/**
	 * Next key row to use. Shared by all tasks and advanced inside TranslateTask under the
	 * YoudaoTranslator class lock.
	 */
	static int keyIndex = 0;

	/**
	 * Read by each task when its result is ready. It can be null, and the result is then
	 * discarded.
	 */
	TextResultCallback listener;
	
	/**
	 * 执行翻译
	 */
	public final void translate(String text)
	{
		TranslateTask task = new TranslateTask(this, text);
		task.start();
	}
	
	/**
	 * 执行详细翻译
	 */
	public final void translateDetailed(String text)
	{
		TranslateTask task = new TranslateTask(this, text, true);
		task.start();
	}
	
	public final void setListener(TextResultCallback listener)
	{
		this.listener = listener;
	}
}
