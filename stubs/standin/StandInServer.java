package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

/**
 * Local stand-in for the three web services the program's code names, for use on a machine that
 * cannot reach them. It is not part of the program. One HTTP server answers, by path:
 * <ul>
 * <li>/openapi.do: the translation API of app.youdao.TranslateTask (TranslationHandler)</li>
 * <li>/version.html: the version page of org.daltanix.main.UpdateChecker (VersionPageHandler)</li>
 * <li>/appsupport/: the speech licence page of voice.VoiceLicenseThread, which always refuses
 * (LicencePageHandler)</li>
 * </ul>
 * The program keeps its URLs; its host names are pointed at this machine with the hosts file
 * beside this class: java -Djdk.net.hosts.file=stubs/standin/hosts ...
 * The URLs have no port, so the stand-in listens on port 80 (as root).
 * Start by hand: java -cp &lt;classpath&gt; standin.StandInServer [port] [settings file], the
 * settings file defaulting to stubs/standin/standin.properties.
 */
public final class StandInServer {

	private final HttpServer server;

	/**
	 * Starts listening on 127.0.0.1 at the given port. The settings object is read on every request,
	 * so a caller may change it while the stand-in runs; main reads the settings file only once, at
	 * start, so an edit of the file takes effect when the stand-in is restarted.
	 */
	public StandInServer(int port, Properties settings) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/openapi.do", new TranslationHandler());
		server.createContext("/version.html", new VersionPageHandler(settings));
		server.createContext("/appsupport/", new LicencePageHandler());
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		String file = args.length > 1 ? args[1] : "stubs/standin/standin.properties";
		Properties settings = new Properties();
		Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
		try {
			settings.load(reader);
		} finally {
			reader.close();
		}
		new StandInServer(port, settings);
		System.out.println("stand-in listening on 127.0.0.1:" + port + " with " + file);
	}
}
