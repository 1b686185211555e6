/* Stand-in for the channel strategy server: answers GET ?qd=<channel>&pkg=<package> with the key=value lines
 * that its data file holds for that pair ("error" when it holds none), plus shenFen, the province of the
 * caller's address from the file's address table. The file is read anew for each request.
 * Data file: "ip <address> <province>" lines, and "[<channel> <package>]" sections of key=value lines.
 * Start: java -cp target/classes strategyserver.StrategyServer <port> <data file> */
package strategyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StrategyServer {

	public static HttpServer start(int port, final File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = answer(exchange.getRequestURI().getRawQuery(),
						exchange.getRemoteAddress().getAddress().getHostAddress(), data).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	static String answer(String query, String address, File data) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String wanted = "[" + params.get("qd") + " " + params.get("pkg") + "]";
		StringBuilder reply = null;
		String province = null;
		boolean inSection = false;
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.startsWith("ip ")) {
				String[] parts = line.split("\\s+");
				if (parts.length == 3 && parts[1].equals(address)) {
					province = parts[2];
				}
			} else if (line.startsWith("[")) {
				inSection = line.equals(wanted);
				if (inSection) {
					reply = new StringBuilder();
				}
			} else if (inSection && line.contains("=")) {
				reply.append(line).append('\n');
			}
		}
		if (reply == null) {
			return "error";
		}
		if (province != null) {
			reply.append("shenFen=").append(province).append('\n');
		}
		return reply.toString();
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("strategy server on 127.0.0.1:" + args[0] + " with " + args[1]);
	}
}
