// Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1.
// /AppRate/get_list_app.php answers the apps that apps.tsv lists for the posted `country`
// (tab-separated: country, AppID, ImgURL, AppURL, AppName, AppDescription) as a JSON array;
// any other path is an icon served by file name from img/ (404 when it has none).
// Run: java stubs/AppServer.java <port>, from the project root; the app reaches it through
// the JVM's proxy settings -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.StringJoiner;

public class AppServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body = null;
			if (path.endsWith("/get_list_app.php")) {
				String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String country = null;
				for (String pair : form.split("&"))
					if (pair.startsWith("country="))
						country = URLDecoder.decode(pair.substring(8), "UTF-8");
				StringJoiner apps = new StringJoiner(",", "[", "]");
				for (String line : Files.readAllLines(Paths.get("stubs", "apps.tsv"))) {
					String[] f = line.split("\t");
					if (f[0].equals(country))
						apps.add("{\"AppID\":" + f[1] + ",\"ImgURL\":" + json(f[2]) + ",\"AppURL\":" + json(f[3])
								+ ",\"AppName\":" + json(f[4]) + ",\"AppDescription\":" + json(f[5]) + "}");
				}
				body = apps.toString().getBytes(StandardCharsets.UTF_8);
			} else {
				Path icon = Paths.get("stubs", "img", path.substring(path.lastIndexOf('/') + 1));
				if (Files.isRegularFile(icon))
					body = Files.readAllBytes(icon);
			}
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				if (body != null)
					out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
