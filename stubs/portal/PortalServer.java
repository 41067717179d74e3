// Replacement (stubs/) for the agency portal that the app calls: a small server on the JDK's com.sun.net.httpserver that answers from stubs/portal/data.json.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Hosts (stubs/hosts maps both names to 127.0.0.1):
 * <pre>
 * www.agency-portal.example:8888  (127.0.0.1:8888)
 *   GET /wbpp/QueryArtList?searchK=CODE&amp;pageIndex=N[&amp;searchkey=WORD][&amp;pageSize=M]
 *       searchK = category code, or -1 for every category; searchkey matches title or content;
 *       pages of "pageSize" in data.json (10) unless pageSize is sent. Past the last page: []
 *       -> [{"id","title","publishdate":"yyyy-MM-dd","source","content"}, ...]   (NewListJson, HeadDataListJson)
 *   GET /wbpp/QueryArtRecord?id=ID[&amp;rettype=0]
 *       -> {"id","title","publishdate","source","content"}   one JSON object, the same keys as a list row;
 *          ArticleDetailJson reads title (Title), publishdate (Time), source (Url), content.
 *          Unknown id -> {}
 *   GET /wbpp/checkversion.html
 *       -> [{"versionCode":"1.0","updateurl":"http://www.agency-portal.example:8888/wbpp/files/app.apk"}]
 *          (UpdateJsonUtils). The served version is data.json's unless setVersion(String) changed it.
 *   GET /wbpp/datasearch/QueryList?tableId=T&amp;searchF=Quick%20Search&amp;searchK=WORD&amp;pageIndex=N&amp;pageSize=M
 *       WORD matches a row's CONTENT or any of its field values (empty WORD: every row).
 *       -> [{"ID","CONTENT","COUNT":matches in all pages}, ...] or []   (DataSearchJsonUtils)
 *   GET /wbpp/datasearch/QueryRecord?tableId=T&amp;searchF=ID&amp;searchK=ID
 *       -> [{"NAME","CONTENT"}, ...] the row's fields, or []   (SearchDetailsJsonUtils)
 *   GET /wbpp/files/NAME  the file NAME of data.json's "files" (attachment, image, apk)
 * wssp.agency-portal.example:8080  (127.0.0.1:8080)
 *   GET /qiye/checksptrans.do?formAction=in_code_search&amp;Password=KEY
 *       KEY = acceptance number (in_code) or check code (check_code)
 *       -> {"data":[{"in_code","apply_name","apply_item","sign_date","flow_rank_chnname"}]}, or {"data":[]}   (ProgressLogic)
 * Parameters come from the query string and from a form-encoded POST body, URL-decoded once as UTF-8.
 * While setDown(true) holds, both hosts answer every request with 503.
 *
 * Data ids in data.json:
 *   articles: CL0228 headlines 60001-60012 (12 rows, two pages; 60001 newest, 60002 has an image
 *     files/photo1.png, 60003 has an attachment files/notice.doc), CL0210 60101-60102,
 *     CL0216 60201, CL0247 60301-60302, CL0223 60401, CL0359 60501, CL0064 60601;
 *     agency records 58783 (机构职能), 58768 (领导信息), 58770 (相关处室) in CL0001.
 *     Keywords: "药品" (several categories), "食品安全", "曝光"; "无此关键字" matches nothing.
 *   data search tableIds: 75 (食品生产, 16 rows 750001-750016 matching "食品", two pages of 15;
 *     750001-750010 "石家庄", 750011-750016 "保定"),
 *     70 (药品生产, 3 rows 700001-700003), 84 (餐饮服务, 2 rows 840001-840002).
 *   progress: SP2015000101 (check code 8321), SP2015000102 (check code 5177).
 *   version: "1.0".
 */
public class PortalServer {

	private static final String DATA_FILE = "stubs/portal/data.json";
	/** Held as a system property so that every class loader of the JVM (Robolectric sandboxes) shares it. */
	private static final String VERSION_PROPERTY = "portal.version";
	private static final String DOWN_PROPERTY = "portal.down";

	private static HttpServer wwwServer;
	private static HttpServer wsspServer;
	private static Map<String, Object> data;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("portal serving on 127.0.0.1:8888 and 127.0.0.1:8080");
	}

	/** Starts both hosts once; a port that is already bound (another process serving it) counts as started. */
	public static synchronized void start() throws IOException {
		if (data == null) {
			data = asMap(new Json(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).value());
		}
		if (wwwServer == null) {
			wwwServer = bind(8888);
			if (wwwServer != null) {
				wwwServer.createContext("/wbpp/", PortalServer::wbpp);
				wwwServer.start();
			}
		}
		if (wsspServer == null) {
			wsspServer = bind(8080);
			if (wsspServer != null) {
				wsspServer.createContext("/qiye/checksptrans.do", PortalServer::progress);
				wsspServer.start();
			}
		}
	}

	/** Changes the version that checkversion.html serves (null goes back to data.json's). */
	public static void setVersion(String version) {
		if (version == null) {
			System.clearProperty(VERSION_PROPERTY);
		} else {
			System.setProperty(VERSION_PROPERTY, version);
		}
	}

	/** Makes both hosts fail every request (503) until setDown(false). */
	public static void setDown(boolean down) {
		System.setProperty(DOWN_PROPERTY, String.valueOf(down));
	}

	private static HttpServer bind(int port) throws IOException {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread thread = new Thread(r, "portal-" + port);
				thread.setDaemon(true);
				return thread;
			}));
			return server;
		} catch (BindException e) {
			return null;
		}
	}

	// ---- www.agency-portal.example:8888/wbpp/...

	private static void wbpp(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/wbpp/".length());
		Map<String, String> params = params(exchange);
		switch (path) {
			case "QueryArtList":
				send(exchange, 200, "application/json", Json.write(articleList(params)));
				break;
			case "QueryArtRecord":
				send(exchange, 200, "application/json", Json.write(articleRecord(params.get("id"))));
				break;
			case "checkversion.html":
				send(exchange, 200, "text/html", Json.write(update()));
				break;
			case "datasearch/QueryList":
				send(exchange, 200, "application/json", Json.write(dataList(params)));
				break;
			case "datasearch/QueryRecord":
				send(exchange, 200, "application/json", Json.write(dataRecord(params)));
				break;
			default:
				Map<String, Object> file = path.startsWith("files/") ? asMap(asMap(data.get("files")).get(path.substring(6))) : null;
				if (file == null) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else if (file.containsKey("base64")) {
					send(exchange, 200, (String) file.get("type"), Base64.getDecoder().decode((String) file.get("base64")));
				} else {
					send(exchange, 200, (String) file.get("type"), ((String) file.get("text")).getBytes(StandardCharsets.UTF_8));
				}
		}
	}

	private static List<Object> articleList(Map<String, String> params) {
		String category = params.getOrDefault("searchK", "-1");
		String keyword = params.getOrDefault("searchkey", "");
		List<Object> found = new ArrayList<>();
		for (Object item : asList(data.get("articles"))) {
			Map<String, Object> article = asMap(item);
			boolean inCategory = "-1".equals(category) || category.equals(article.get("category"));
			boolean hasKeyword = ((String) article.get("title")).contains(keyword) || ((String) article.get("content")).contains(keyword);
			if (inCategory && hasKeyword) {
				found.add(articleJson(article));
			}
		}
		int size = number(params.get("pageSize"), ((Number) data.get("pageSize")).intValue());
		return page(found, number(params.get("pageIndex"), 1), size);
	}

	private static Map<String, Object> articleRecord(String id) {
		for (Object item : asList(data.get("articles"))) {
			if (asMap(item).get("id").equals(id)) {
				return articleJson(asMap(item));
			}
		}
		return new LinkedHashMap<>();
	}

	private static Map<String, Object> articleJson(Map<String, Object> article) {
		Map<String, Object> json = new LinkedHashMap<>();
		for (String key : new String[]{"id", "title", "publishdate", "source", "content"}) {
			json.put(key, article.get(key));
		}
		return json;
	}

	private static List<Object> update() {
		Map<String, Object> version = new LinkedHashMap<>(asMap(data.get("version")));
		version.put("versionCode", System.getProperty(VERSION_PROPERTY, (String) version.get("versionCode")));
		List<Object> list = new ArrayList<>();
		list.add(version);
		return list;
	}

	private static List<Object> dataList(Map<String, String> params) {
		String keyword = params.getOrDefault("searchK", "");
		List<Map<String, Object>> found = new ArrayList<>();
		for (Object item : table(params.get("tableId"))) {
			Map<String, Object> row = asMap(item);
			boolean hasKeyword = ((String) row.get("CONTENT")).contains(keyword);
			for (Object field : asList(row.get("fields"))) {
				hasKeyword |= ((String) asMap(field).get("CONTENT")).contains(keyword);
			}
			if (hasKeyword) {
				found.add(row);
			}
		}
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> row : found) {
			Map<String, Object> json = new LinkedHashMap<>();
			json.put("ID", row.get("ID"));
			json.put("CONTENT", row.get("CONTENT"));
			json.put("COUNT", found.size());
			rows.add(json);
		}
		return page(rows, number(params.get("pageIndex"), 1), number(params.get("pageSize"), 15));
	}

	private static List<Object> dataRecord(Map<String, String> params) {
		for (Object item : table(params.get("tableId"))) {
			if (asMap(item).get("ID").equals(params.get("searchK"))) {
				return asList(asMap(item).get("fields"));
			}
		}
		return new ArrayList<>();
	}

	private static List<Object> table(String tableId) {
		Object rows = asMap(data.get("tables")).get(tableId);
		return rows == null ? new ArrayList<>() : asList(rows);
	}

	// ---- wssp.agency-portal.example:8080/qiye/checksptrans.do

	private static void progress(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		List<Object> found = new ArrayList<>();
		if ("in_code_search".equals(params.get("formAction"))) {
			for (Object item : asList(data.get("progress"))) {
				Map<String, Object> record = asMap(item);
				if (record.get("in_code").equals(params.get("Password")) || record.get("check_code").equals(params.get("Password"))) {
					Map<String, Object> json = new LinkedHashMap<>();
					for (String key : new String[]{"in_code", "apply_name", "apply_item", "sign_date", "flow_rank_chnname"}) {
						json.put(key, record.get(key));
					}
					found.add(json);
				}
			}
		}
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("data", found);
		send(exchange, 200, "application/json", Json.write(answer));
	}

	// ---- HTTP helpers

	private static List<Object> page(List<Object> rows, int pageIndex, int pageSize) {
		int from = Math.max(0, (pageIndex - 1) * pageSize);
		int to = Math.min(rows.size(), from + pageSize);
		return from >= to ? new ArrayList<>() : new ArrayList<>(rows.subList(from, to));
	}

	private static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Query and form-encoded body parameters, each decoded once as UTF-8. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		addParams(params, exchange.getRequestURI().getRawQuery());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			addParams(params, new String(body.toByteArray(), StandardCharsets.US_ASCII));
		}
		return params;
	}

	private static void addParams(Map<String, String> params, String encoded) throws IOException {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		send(exchange, status, type + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		if (Boolean.getBoolean(DOWN_PROPERTY)) {
			status = 503;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> asMap(Object value) {
		return (Map<String, Object>) value;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> asList(Object value) {
		return (List<Object>) value;
	}

	/** A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
	static class Json {
		private final String text;
		private int pos;

		Json(String text) {
			this.text = text;
		}

		Object value() {
			skipSpace();
			char c = text.charAt(pos);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<>();
				pos++;
				while (next() != '}') {
					String key = (String) value();
					expect(':');
					map.put(key, value());
					if (next() == ',') {
						pos++;
					}
				}
				pos++;
				return map;
			} else if (c == '[') {
				List<Object> list = new ArrayList<>();
				pos++;
				while (next() != ']') {
					list.add(value());
					if (next() == ',') {
						pos++;
					}
				}
				pos++;
				return list;
			} else if (c == '"') {
				StringBuilder sb = new StringBuilder();
				pos++;
				while ((c = text.charAt(pos++)) != '"') {
					if (c == '\\') {
						c = text.charAt(pos++);
						switch (c) {
							case 'n': sb.append('\n'); break;
							case 't': sb.append('\t'); break;
							case 'r': sb.append('\r'); break;
							case 'b': sb.append('\b'); break;
							case 'f': sb.append('\f'); break;
							case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
							default: sb.append(c);
						}
					} else {
						sb.append(c);
					}
				}
				return sb.toString();
			} else if (text.startsWith("true", pos)) {
				pos += 4;
				return Boolean.TRUE;
			} else if (text.startsWith("false", pos)) {
				pos += 5;
				return Boolean.FALSE;
			} else if (text.startsWith("null", pos)) {
				pos += 4;
				return null;
			}
			int start = pos;
			while (pos < text.length() && "+-.eE0123456789".indexOf(text.charAt(pos)) >= 0) {
				pos++;
			}
			String number = text.substring(start, pos);
			if (number.isEmpty()) {
				throw new IllegalArgumentException("bad JSON at " + start);
			}
			return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
		}

		private char next() {
			skipSpace();
			return text.charAt(pos);
		}

		private void expect(char c) {
			if (next() != c) {
				throw new IllegalArgumentException("expected " + c + " at " + pos);
			}
			pos++;
		}

		private void skipSpace() {
			while (Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}

		static String write(Object value) {
			StringBuilder sb = new StringBuilder();
			write(sb, value);
			return sb.toString();
		}

		private static void write(StringBuilder sb, Object value) {
			if (value instanceof Map) {
				sb.append('{');
				String comma = "";
				for (Map.Entry<String, Object> entry : asMap(value).entrySet()) {
					sb.append(comma);
					write(sb, entry.getKey());
					sb.append(':');
					write(sb, entry.getValue());
					comma = ",";
				}
				sb.append('}');
			} else if (value instanceof List) {
				sb.append('[');
				String comma = "";
				for (Object item : asList(value)) {
					sb.append(comma);
					write(sb, item);
					comma = ",";
				}
				sb.append(']');
			} else if (value instanceof String) {
				sb.append('"');
				for (char c : ((String) value).toCharArray()) {
					if (c == '"' || c == '\\') {
						sb.append('\\').append(c);
					} else if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
				}
				sb.append('"');
			} else {
				sb.append(value);
			}
		}
	}
}
