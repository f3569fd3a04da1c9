package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stands in for the version page that org.daltanix.main.UpdateChecker reads
 * (http://updates.example/version.html): one "&lt;p&gt;marker=value&lt;/p&gt;" line each for the
 * version number, version name and release date, taken from the settings keys version.number,
 * version.name and release.date.
 */
final class VersionPageHandler implements HttpHandler {

	private final Properties settings;

	VersionPageHandler(Properties settings) {
		this.settings = settings;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String page = "<html><body>\n"
				+ "<p>daltanix-version-number=" + settings.getProperty("version.number", "120") + "</p>\n"
				+ "<p>daltanix-version-name=" + settings.getProperty("version.name", "1.2") + "</p>\n"
				+ "<p>release-date=" + settings.getProperty("release.date", "") + "</p>\n"
				+ "</body></html>\n";
		byte[] body = page.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
