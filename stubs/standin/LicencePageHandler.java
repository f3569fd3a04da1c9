package standin;

import java.io.IOException;
import java.io.OutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stands in for the speech licence page that voice.VoiceLicenseThread fetches
 * (http://voice-license.example/appsupport/voice-engine-1-info.txt). It always refuses with
 * HTTP 403 and gives no licence data, so the program ends in its refusal message.
 */
final class LicencePageHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		byte[] body = "licence refused".getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(403, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
