/*
 * Stand-in for the app's WCF push advertisement service, on this machine only, on the JDK's own HTTP
 * server. A request with pushNotyID=N gets the JSON array of data/N.json, with {server} standing for
 * this server's address; an unknown id gets 404. Other paths serve the files of data/, the ad images.
 * Start from the project folder: java stubs/push/pushserver/PushServer.java [port, 8090 by default]
 */
package pushserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PushServer {

	public static HttpServer start(int port) throws IOException {
		Path data = Paths.get("stubs/push/data");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String address = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			Path file = data.resolve(query != null && query.startsWith("pushNotyID=") ? query.substring(11) + ".json" : exchange.getRequestURI().getPath().substring(1));
			if (!Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file);
				if (file.toString().endsWith(".json")) {
					body = new String(body, StandardCharsets.UTF_8).replace("{server}", address).getBytes(StandardCharsets.UTF_8);
				}
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Push service stand-in on http://localhost:" + server.getAddress().getPort());
	}
}
