package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The replacement server: it stands in for every outside server the app calls (eLong, Tongcheng, picture and
 * file hosts). One HTTP server on a free port of 127.0.0.1; runs and tests point the JVM's
 * http.proxyHost/http.proxyPort at it, so the app's URLs stay as written and requests arrive in proxy form
 * (absolute URI) or, when called directly, with a Host header. It answers by host and path:
 * a route registered with {@link #route}, else a file shipped under stubs/server/files/&lt;host&gt;/&lt;path&gt;.
 * Every class of this package that implements {@link Area} is registered at start: an area adds one such
 * class and nothing else.
 */
public final class StubServer {
	/** One area's answers: register() mounts its routes, eLong actions or Tongcheng services. */
	public interface Area {
		void register();
	}

	/** Answers one request. */
	public interface Handler {
		Reply handle(Request req) throws Exception;
	}

	/** One request: host (lower case, no port), decoded path, body. */
	public static final class Request {
		public final String host;
		public final String path;
		public final byte[] body;

		Request(String host, String path, byte[] body) {
			this.host = host;
			this.path = path;
			this.body = body;
		}

		/** The body as application/x-www-form-urlencoded fields, decoded as UTF-8. */
		public Map<String, String> form() {
			return decodeForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** One answer: status, content type, body. */
	public static final class Reply {
		public final int status;
		public final String type;
		public final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Reply text(String type, String text) {
			return new Reply(200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply notFound(String why) {
			return new Reply(404, "text/plain; charset=utf-8", why.getBytes(StandardCharsets.UTF_8));
		}

		/** A placeholder picture: a w x h PNG in one colour that follows from seed (e.g. the path). */
		public static Reply png(String seed, int w, int h) throws IOException {
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			int rgb = (seed.hashCode() & 0x7f7f7f) + 0x404040;
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return new Reply(200, "image/png", out.toByteArray());
		}
	}

	private static final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	private static final File FILES = new File(System.getProperty("stubserver.files", "stubs/server/files"));

	/** Sends requests for host (or "*": any host) whose path starts with pathPrefix to handler. */
	public static synchronized void route(String host, String pathPrefix, Handler handler) {
		routes.put(host.toLowerCase() + pathPrefix, handler);
	}

	/**
	 * Starts the server once per JVM and returns its port (kept in the system property stubserver.port, so
	 * a second class loader reuses the running server).
	 */
	public static synchronized int start() throws IOException {
		String running = System.getProperty("stubserver.port");
		if (running != null) {
			return Integer.parseInt(running);
		}
		System.setProperty("java.awt.headless", "true");
		registerAreas();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", StubServer::serve);
		server.start();
		int port = server.getAddress().getPort();
		System.setProperty("stubserver.port", String.valueOf(port));
		return port;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("stubserver on 127.0.0.1:" + start());
	}

	/** Registers every Area class of this package (read from the folder the classes were loaded from). */
	private static void registerAreas() {
		try {
			URL self = StubServer.class.getResource("StubServer.class");
			File dir = new File(self.toURI()).getParentFile();
			for (String name : dir.list()) {
				if (!name.endsWith(".class") || name.contains("$")) {
					continue;
				}
				Class<?> c = Class.forName("stubserver." + name.substring(0, name.length() - 6));
				if (Area.class.isAssignableFrom(c) && !c.isInterface()) {
					((Area) c.getDeclaredConstructor().newInstance()).register();
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("stubserver: cannot register areas", e);
		}
	}

	private static void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
			}
			Request req = new Request(host.toLowerCase(), uri.getPath(), ex.getRequestBody().readAllBytes());
			Handler h = find(req.host, req.path);
			if (h != null) {
				reply = h.handle(req);
			} else {
				reply = file(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	/** The route of host with the longest matching path prefix, else the longest of the "*" routes. */
	private static synchronized Handler find(String host, String path) {
		for (String h : new String[] { host, "*" }) {
			Handler best = null;
			int len = -1;
			for (Map.Entry<String, Handler> r : routes.entrySet()) {
				String key = r.getKey();
				if (key.startsWith(h + "/") && path.startsWith(key.substring(h.length())) && key.length() > len) {
					best = r.getValue();
					len = key.length();
				}
			}
			if (best != null) {
				return best;
			}
		}
		return null;
	}

	/** A shipped file stubs/server/files/<host><path>. */
	private static Reply file(Request req) throws IOException {
		File f = new File(new File(FILES, req.host), req.path);
		if (!f.isFile()) {
			return Reply.notFound("no answer for " + req.host + req.path);
		}
		String type = Files.probeContentType(f.toPath());
		return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
	}

	static Map<String, String> decodeForm(String s) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return m;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}
}
