/*
 * A background thread that sends one text to the Youdao translation API and hands the result
 * string to its owner's listener. The request URL rotates through the owner's shared key table
 * under a class lock. The JSON reply becomes either the plain translation or, in detailed mode, a
 * report with basic and web meanings. Network, URL and known API failures are returned as readable
 * error strings rather than thrown.
 */
package app.youdao;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 翻译线程
 */
final class TranslateTask extends Thread
{
	private String text;
	private YoudaoTranslator owner;
	/**
	 * Set only by the three-argument constructor; the boolean argument's value is ignored.
	 */
	private boolean detailed = false;
	
	/**
	 * 构造器(普通翻译)
	 * @param text 待翻译文本
	 */
	public TranslateTask(YoudaoTranslator youdao, String text)
	{
		super();	
		this.owner = youdao;
		this.text = text;
	}
	
	/**
	 * 构造器(详细翻译)
	 * @param text 待翻译文本
	 * @param en 标记详细翻译（值不使用）
	 */
	public TranslateTask(YoudaoTranslator youdao, String text, boolean en)
	{
		super();	
		this.owner = youdao;
		this.text = text;
		detailed = true;
	}
	
	/**
	 * 翻译线程读取JSON结果
	 */
	public final void run()
	{
		// The callback runs on this task's thread, not on the Swing event thread. With no listener
		// set, the result is dropped.
		String resultText = requestTranslation(text);
		if (owner.listener != null)
		{
			owner.listener.onResult(resultText);
		}
	}
	
	/**
	 * 从有道服务器获取翻译结果，返回结果字符串
	 */
	private String requestTranslation(String text)
	{
		//如果文本为空直接返回结果
		if (text.equals("")) 
		{ return ""; }
		
		//连接不要反复使用同一个API KEY，不同key轮换使用
		StringBuilder query = new StringBuilder();
		// The index is shared by every task, so reading and advancing it is done by one task at a
		// time.
		synchronized (YoudaoTranslator.class)
		{
			// The key pair at the current index fills keyfrom and key, and the URL-encoded text
			// follows q=.
			query.append("http://fanyi.youdao.com/openapi.do?keyfrom=");
			query.append(YoudaoTranslator.apiKeys[YoudaoTranslator.keyIndex][0]);
			query.append("&key=").append(YoudaoTranslator.apiKeys[YoudaoTranslator.keyIndex][1]);
			query.append("&type=data&doctype=json&version=1.1&q=");
			try
			{
				query.append(URLEncoder.encode(text, "UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
			}
			
			// Wraps around after the last key: with five keys, index 4 advances to 5, which equals
			// the length, so it resets to 0.
			YoudaoTranslator.keyIndex++;
			if (YoudaoTranslator.keyIndex == YoudaoTranslator.apiKeys.length)
			{ YoudaoTranslator.keyIndex = 0;}
		}
		
		URL url;
		HttpURLConnection connection;
		try
		{
			url = new URL(query.toString());
			connection = (HttpURLConnection) url.openConnection();
			// A read waiting longer than 10 seconds fails and is reported as a network error
			// below.
			connection.setReadTimeout(10000);
		}
		catch (MalformedURLException e)
		{
			return "错误代码:URL格式错误";
		}
		catch (IOException e)
		{
			return "错误代码:网络错误";
		}
		
		StringBuilder json;
		try
		{
			// The body is read as UTF-8 one line at a time, and each line gets a newline back.
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			json = new StringBuilder();
			while ((line = br.readLine()) != null)
			{
				json.append(line).append('\n');
			}
			connection.getInputStream().close();
		}
		catch (Exception e)
		{
			// Closes the socket that the failed response left open.
			connection.disconnect();
			return "错误代码:网络错误";
		}
	
			
		// Each known nonzero errorCode maps to its own message string.
		JsonObject object = new JsonParser().parse(json.toString()).getAsJsonObject();
		if (object.get("errorCode").getAsInt() == 0)
		{
			//详细翻译
			if (detailed)
			{
				StringBuilder str = new StringBuilder();
				str.append("【结果】\n").append(object.get("translation").getAsString());
				str.append("\n");
				
				if (object.has("basic"))
				{
					str.append("\n【基本释义】：\n");
					JsonObject basic = object.getAsJsonObject("basic");
					
					if (basic.has("phonetic"))
					{
						str.append("发音：").append(basic.get("phonetic").getAsString()).append("\n");
					}
					
					if (basic.has("explains"))
					{
						// explains is appended as raw JSON text, brackets and quotes included.
						str.append("解释：").append(basic.get("explains").toString()).append("\n");
					}
				}

				if (object.has("web"))
				{
					str.append("\n【网络释义】：\n");
					JsonArray web = object.getAsJsonArray("web");
					for (int i = 0; i < web.size(); i++)
					{
						JsonObject res = web.get(i).getAsJsonObject();
						// Each web entry's value is likewise appended as raw JSON text.
						str.append(res.get("value").toString());
						str.append("\n");
					}
				}
				
				return str.toString();
			}
			else
			{
				return object.get("translation").getAsString();
			}
		}
		else if (object.get("errorCode").getAsInt() == 20)
		{
			return "错误代码:20 - 要翻译的文本过长";
		}
		else if (object.get("errorCode").getAsInt() == 30)
		{
			return "错误代码:30 - 无法进行有效的翻译";
		}
		else if (object.get("errorCode").getAsInt() == 40)
		{
			return "错误代码:40 - 不支持的语言类型";
		}
		else if (object.get("errorCode").getAsInt() == 50)
		{
			return "错误代码:50 - 无效的key";
		}

		// Any errorCode not listed above gives an empty result.
		return "";
	}
}
