package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stands in for the Youdao translation API that app.youdao.TranslateTask calls
 * (http://fanyi.youdao.com/openapi.do?keyfrom=..&amp;key=..&amp;type=data&amp;doctype=json&amp;version=1.1&amp;q=..).
 * It answers in the API's JSON form (errorCode, translation, basic, web), computed from the query
 * with a small English-Chinese word table, in both directions. A query is translated whole if
 * the table holds it, else word by word (English) or by the longest known words (Chinese).
 * Error codes as the API gives them: 20 text over 200 characters, 30 a word not in the table,
 * 50 no key.
 */
final class TranslationHandler implements HttpHandler {

	private static final String[][] WORDS = {
		{"hello", "你好"}, {"world", "世界"}, {"good", "好"}, {"morning", "早上"},
		{"good morning", "早上好"}, {"thank you", "谢谢你"}, {"i", "我"}, {"you", "你"},
		{"love", "爱"}, {"subtitle", "字幕"}, {"time", "时间"}, {"friend", "朋友"},
		{"my", "我的"}, {"is", "是"}, {"this", "这"}, {"a", "一个"}, {"movie", "电影"},
	};

	private final Map<String, String> english = new HashMap<String, String>();

	private final Map<String, String> chinese = new HashMap<String, String>();

	TranslationHandler() {
		for (String[] pair : WORDS) {
			english.put(pair[0], pair[1]);
			chinese.put(pair[1], pair[0]);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String part : query.split("&")) {
				int eq = part.indexOf('=');
				if (eq > 0) {
					params.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
				}
			}
		}

		JsonObject answer = new JsonObject();
		String q = params.containsKey("q") ? params.get("q").trim() : "";
		answer.addProperty("query", q);
		String translation = null;
		if (!params.containsKey("keyfrom") || !params.containsKey("key")) {
			answer.addProperty("errorCode", 50);
		} else if (q.length() > 200) {
			answer.addProperty("errorCode", 20);
		} else if ((translation = translate(q)) == null) {
			answer.addProperty("errorCode", 30);
		} else {
			answer.addProperty("errorCode", 0);
			JsonArray translations = new JsonArray();
			translations.add(translation);
			answer.add("translation", translations);
			JsonObject basic = new JsonObject();
			basic.add("explains", translations);
			answer.add("basic", basic);
			JsonObject web = new JsonObject();
			web.addProperty("key", q);
			web.add("value", translations);
			JsonArray webs = new JsonArray();
			webs.add(web);
			answer.add("web", webs);
		}

		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * Returns null when some word is not in the table.
	 */
	private String translate(String q) {
		String key = q.toLowerCase().replaceAll("[\\p{Punct}，。！？、]+$", "");
		if (english.containsKey(key)) {
			return english.get(key);
		}
		StringBuilder sb = new StringBuilder();
		if (key.matches("[\\p{ASCII}]+")) {
			for (String word : key.split("[^a-z']+")) {
				if (word.isEmpty()) {
					continue;
				}
				if (!english.containsKey(word)) {
					return null;
				}
				sb.append(english.get(word));
			}
			return sb.length() == 0 ? null : sb.toString();
		}
		String rest = key.replaceAll("[\\s\\p{Punct}，。！？、]", "");
		while (!rest.isEmpty()) {
			int n = rest.length();
			while (n > 0 && !chinese.containsKey(rest.substring(0, n))) {
				n--;
			}
			if (n == 0) {
				return null;
			}
			if (sb.length() != 0) {
				sb.append(' ');
			}
			sb.append(chinese.get(rest.substring(0, n)));
			rest = rest.substring(n);
		}
		return sb.length() == 0 ? null : sb.toString();
	}
}
