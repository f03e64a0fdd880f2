/*
 * Stand-in for the app's outside servers, reached as the JVM's HTTP proxy (http.proxyHost/http.proxyPort):
 * the product backend (/wap.php/rankapp/…, /wap.php/paihang/…, see Backend), the CAS sign-in service
 * (/v1/tickets…, /api/users…, /avatar…), the SMS gateway (/webservice/sms.php) and the image hosts
 * (small plain PNGs). Routes by path whatever the host; answers take the shape that the host's callers read. Data comes from stubs/stubserver/seed.json.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {
	static final ObjectMapper M = new ObjectMapper();
	private static StubServer running;
	private static final Map<String, String> lastSms = new ConcurrentHashMap<>();
	private static final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
	private static volatile long lastDone = System.currentTimeMillis();

	private final HttpServer http;
	private final Backend backend;
	private final ArrayNode users;
	private final Map<String, String> tgts = new HashMap<>();
	private final Map<String, String> sts = new HashMap<>();
	private final Map<String, byte[]> avatars = new HashMap<>();
	private int seq = 1;

	public static synchronized StubServer start(int port) {
		if (running != null && running.port() == port) {
			return running;
		}
		try {
			StubServer s = new StubServer(port);
			running = s;
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server could not start on port " + port, e);
		}
	}

	/** Milliseconds since the server last had a request in hand, 0 while it has one: for tests. */
	public static long quietFor() {
		return busy.get() > 0 ? 0 : System.currentTimeMillis() - lastDone;
	}

	public static String lastSms(String mobile) {
		return lastSms.get(mobile);
	}

	/** A copy of the stored user (with its passwords), or null: for tests. */
	public static JsonNode user(String username) {
		StubServer s = running;
		if (s == null) return null;
		synchronized (s) {
			ObjectNode u = s.findUser("username", username);
			return u == null ? null : u.deepCopy();
		}
	}

	/** A copy of the feedback messages stored so far: for tests. */
	public static JsonNode feedback() {
		StubServer s = running;
		if (s == null) return null;
		synchronized (s) {
			return s.backend.feedback.deepCopy();
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	private StubServer(int port) throws IOException {
		JsonNode seed = loadSeed();
		users = (ArrayNode) seed.get("users");
		backend = new Backend((ObjectNode) seed, users);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	private static JsonNode loadSeed() throws IOException {
		File f = new File("stubs/stubserver/seed.json");
		if (f.exists()) {
			return M.readTree(f);
		}
		try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
			if (in == null) {
				throw new IOException("seed.json not found");
			}
			return M.readTree(in);
		}
	}

	/** One request: path segments, query, form or JSON body. */
	static class Req {
		String method, host, body = "";
		String[] seg;
		final Map<String, String> q = new HashMap<>(), form = new HashMap<>();
		JsonNode json;
		byte[] raw = new byte[0];

		String p(String k) {
			String v = form.containsKey(k) ? form.get(k) : json != null && json.hasNonNull(k) ? json.get(k).asText() : q.get(k);
			return "null".equals(v) ? null : v;
		}
	}

	static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) into.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		busy.incrementAndGet();
		try {
			Req r = new Req();
			URI uri = ex.getRequestURI();
			r.method = ex.getRequestMethod();
			r.host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
			String[] parts = path.split("/", -1);
			int n = parts.length;
			while (n > 1 && parts[n - 1].isEmpty()) n--;
			r.seg = new String[Math.max(0, n - 1)];
			for (int i = 1; i < n; i++) r.seg[i - 1] = dec(parts[i]);
			parseForm(uri.getRawQuery(), r.q);
			try (InputStream in = ex.getRequestBody()) {
				r.raw = in.readAllBytes();
			}
			r.body = new String(r.raw, StandardCharsets.UTF_8);
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
			String b = r.body.trim();
			if (ct.contains("json") || b.startsWith("{")) {
				try {
					r.json = M.readTree(b);
				} catch (IOException e) {
					r.json = null;
				}
			} else if (ct.contains("multipart")) {
				r.json = null;
			} else if (b.contains("=")) {
				parseForm(b, r.form);
			}
			Object[] res = route(r);
			send(ex, (Integer) res[0], (String) res[1], res[2] instanceof byte[] ? (byte[]) res[2] : String.valueOf(res[2]).getBytes(StandardCharsets.UTF_8), (String) (res.length > 3 ? res[3] : null));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
		} finally {
			lastDone = System.currentTimeMillis();
			busy.decrementAndGet();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body, String location) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (location != null) ex.getResponseHeaders().set("Location", location);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	static Object[] json(int status, Object node) {
		return new Object[] {status, "application/json;charset=utf-8", node.toString()};
	}

	static Object[] html(String title, String body) {
		return new Object[] {200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>"};
	}

	private synchronized Object[] route(Req r) throws Exception {
		String[] s = r.seg;
		String first = s.length > 0 ? s[0] : "";
		String last = s.length > 0 ? s[s.length - 1].toLowerCase() : "";
		if (first.equals("wap.php") && s.length > 2 && s[1].equals("rankapp")) {
			return backend.rankapp(s[2], r);
		}
		if (first.equals("wap.php") && s.length > 2 && s[1].equals("paihang")) {
			return backend.paihang(s[2], r);
		}
		if (first.equals("webservice") && last.equals("sms.php")) {
			return sms(r);
		}
		if (first.equals("v1") && s.length > 1 && s[1].equals("tickets")) {
			return s.length > 2 ? serviceTicket(s[2]) : grantingTicket(r);
		}
		if (first.equals("api") && s.length > 1 && s[1].equals("users")) {
			return users(r);
		}
		if (first.equals("avatar") && s.length > 1) {
			return avatar(r, s[1]);
		}
		if (last.endsWith(".png") || last.endsWith(".jpg") || last.endsWith(".jpeg") || last.endsWith(".gif")) {
			return png(String.join("/", s));
		}
		return json(404, "{\"flag\":\"-1\",\"msg\":\"not found\"}");
	}

	/* ---------------- SMS gateway ---------------- */

	private Object[] sms(Req r) {
		String mobile = r.p("mobile") == null ? "" : r.p("mobile");
		String content = r.p("content") == null ? "" : r.p("content");
		String code, msg;
		if (!mobile.matches("1\\d{10}")) {
			code = "4085";
			msg = "手机号码格式错误";
		} else if (content.isEmpty()) {
			code = "406";
			msg = "短信内容不能为空";
		} else {
			code = "2";
			msg = "提交成功";
			lastSms.put(mobile, content);
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<SubmitResult><code>" + code + "</code><msg>" + msg
				+ "</msg><smsid>" + (seq++) + "</smsid></SubmitResult>";
		return new Object[] {200, "text/xml;charset=utf-8", xml};
	}

	/* ---------------- CAS ---------------- */

	private ObjectNode findUser(String field, String value) {
		if (value == null) return null;
		for (JsonNode u : users) {
			if (value.equalsIgnoreCase(u.path(field).asText())) return (ObjectNode) u;
		}
		return null;
	}

	private Object[] grantingTicket(Req r) {
		String name = r.p("username"), pw = r.p("password");
		ObjectNode u = findUser("username", name);
		if (u == null) u = findUser("mobile", name);
		if (u == null) u = findUser("email", name);
		boolean ok = false;
		if (u != null && pw != null) {
			for (JsonNode p : u.path("passwords")) ok |= p.asText().equals(pw);
		}
		if (!ok) {
			return new Object[] {401, "text/html;charset=utf-8", "<html><body><h1>401 Unauthorized</h1></body></html>"};
		}
		String tgt = "TGT-" + (seq++) + "-" + Long.toHexString(System.nanoTime()) + "-cas";
		tgts.put(tgt, u.path("id").asText());
		u.put("lastLoginTime", Backend.now());
		String action = "http://" + r.host + "/v1/tickets/" + tgt;
		String page = "<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML 2.0//EN\"><html><head><title>201 Created</title></head><body>"
				+ "<h1>TGT Created</h1><form action=\"" + action + "\" method=\"POST\">Service:<input type=\"text\" name=\"service\" value=\"\">"
				+ "<br><input type=\"submit\" value=\"Submit\"></form></body></html>";
		return new Object[] {201, "text/html;charset=utf-8", page, action};
	}

	/**
	 * Any request method at /v1/tickets/{tgt} gets a service ticket here, and the service
	 * parameter is never read, unlike CAS, which expects a POST that names the service the ticket
	 * is for.
	 */
	private Object[] serviceTicket(String tgt) {
		if (!tgts.containsKey(tgt)) {
			return new Object[] {404, "text/plain;charset=utf-8", "TGT not found"};
		}
		String st = "ST-" + (seq++) + "-" + Long.toHexString(System.nanoTime()) + "-cas";
		// Service tickets here are never consumed or expired, so one ticket passes every later
		// /api/users and avatar check, unlike CAS, where a service ticket is single-use and
		// short-lived.
		sts.put(st, tgts.get(tgt));
		return new Object[] {200, "text/plain;charset=utf-8", st};
	}

	private ObjectNode userView(ObjectNode u, Req r) {
		ObjectNode v = u.deepCopy();
		v.remove("passwords");
		String self = "http://" + r.host + "/api/users/" + u.path("id").asText();
		v.putObject("_links").putObject("self").put("href", self);
		return v;
	}

	private Object[] users(Req r) {
		if (!sts.containsKey(String.valueOf(r.q.get("ticket")))) {
			return json(401, "{\"error\":\"invalid ticket\"}");
		}
		String[] s = r.seg;
		if (s.length == 4 && s[2].equals("search")) {
			ObjectNode u = null;
			if (s[3].equals("findByUsername")) u = findUser("username", r.q.get("username"));
			else if (s[3].equals("findByMobile")) u = findUser("mobile", r.q.get("mobile"));
			else if (s[3].equals("findByEmail")) u = findUser("email", r.q.get("email"));
			return u == null ? json(404, "{\"error\":\"user not found\"}") : json(200, userView(u, r));
		}
		JsonNode in = r.json == null ? M.createObjectNode() : r.json;
		if (s.length == 2 && r.method.equals("POST")) {
			if (findUser("username", in.path("username").asText(null)) != null || findUser("mobile", in.path("mobile").asText(null)) != null) {
				return json(409, "{\"error\":\"username or mobile taken\"}");
			}
			if (in.path("username").asText("").isEmpty() || in.path("password").asText("").isEmpty()) {
				return json(400, "{\"error\":\"username and password required\"}");
			}
			ObjectNode u = users.addObject();
			int id = 1000;
			for (JsonNode x : users) id = Math.max(id, x.path("id").asInt());
			u.put("id", String.valueOf(id + 1));
			copyUserFields(in, u);
			u.put("registerTime", Backend.now());
			u.put("lastLoginTime", "");
			return json(201, userView(u, r));
		}
		if (s.length == 3 && (r.method.equals("PATCH") || r.method.equals("PUT") || r.method.equals("POST"))) {
			ObjectNode u = findUser("id", s[2]);
			if (u == null) return json(404, "{\"error\":\"user not found\"}");
			ObjectNode other = findUser("mobile", in.path("mobile").asText(null));
			if (other != null && other != u) return json(409, "{\"error\":\"mobile taken\"}");
			copyUserFields(in, u);
			return json(200, userView(u, r));
		}
		return json(405, "{\"error\":\"method not allowed\"}");
	}

	private static void copyUserFields(JsonNode in, ObjectNode u) {
		for (Iterator<Map.Entry<String, JsonNode>> it = in.fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> e = it.next();
			if (e.getKey().equals("id") || e.getValue().isNull()) continue;
			if (e.getKey().equals("password")) u.putArray("passwords").add(e.getValue().asText());
			else u.put(e.getKey(), e.getValue().asText());
		}
	}

	private Object[] avatar(Req r, String name) throws IOException {
		if (name.startsWith("b")) {
			byte[] img = avatars.get(name.substring(1));
			if (img != null) return new Object[] {200, "image/png", img};
			return findUser("id", name.substring(1)) == null ? json(404, "{\"status\":\"0\"}") : png("avatar/" + name);
		}
		if (!sts.containsKey(String.valueOf(r.q.get("ticket"))) || findUser("id", name) == null) {
			return json(401, "{\"status\":\"0\"}");
		}
		byte[] img = null;
		try {
			img = Base64.getMimeDecoder().decode(r.body.trim());
		} catch (IllegalArgumentException e) {
			img = null;
		}
		if (img != null && img.length > 0) avatars.put(name, img);
		ObjectNode o = M.createObjectNode().put("status", "1").put("picUrl", "http://" + r.host + "/avatar/b" + name);
		return json(200, o);
	}

	/* ---------------- images ---------------- */

	static Object[] png(String key) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int h = key.hashCode();
		Color c = new Color(0x60 + ((h >> 16) & 0x7f), 0x60 + ((h >> 8) & 0x7f), 0x60 + (h & 0x7f));
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Object[] {200, "image/png", out.toByteArray()};
	}

	static Map<String, String> pairs(String[] s, int from) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = from; i + 1 < s.length; i += 2) m.put(s[i], s[i + 1]);
		if ((s.length - from) % 2 == 1 && s.length > from) m.putIfAbsent(s[s.length - 1], "");
		return m;
	}

	static List<String> list(String csv) {
		List<String> l = new ArrayList<>();
		if (csv != null) for (String x : csv.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
		return l;
	}
}
