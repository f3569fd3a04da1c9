package app.youdao;

/**
 * 翻译结果回调。结果在翻译线程中送达，不在事件线程中。
 */
public interface TextResultCallback
{
	/**
	 * @param text 翻译结果，出错时为以"错误代码:"开头的说明
	 */
	void onResult(String text);
}
