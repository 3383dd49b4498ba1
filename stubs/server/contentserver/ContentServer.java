/*
 * Stands in for the app's content server at http://api.example (which can't be had here): a small
 * HTTP server on port 80 of the address api.example resolves to (127.0.0.1 by stubs/hosts) that
 * answers the app's GET calls from its own data, stubs/content.json (read relative to the working
 * directory, the project root), computing each answer from that data and the request.
 * Clicks raise a game's population in memory. The pictures that the data names
 * (/pic/, /cover/ and /banner/ addresses) are served from the placeholder files in stubs/img.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {

	private static final List<String> PATHS = Arrays.asList("/h5Recommend_v2/recommend", "/h5ablum_v2/getablum",
			"/h5ablum_v2/getrecablum", "/h5ablum_v2/ablumlist", "/h5ablum/ablumlist", "/h5Stat/clickstat");
	private static ContentServer sRunning;

	private final JsonObject mData;
	private final Map<String, JsonObject> mGames = new LinkedHashMap<String, JsonObject>();
	private final HttpServer mServer;

	private ContentServer(JsonObject data) throws IOException {
		mData = data;
		for (JsonElement e : data.getAsJsonArray("games")) {
			mGames.put(e.getAsJsonObject().get("aid").getAsString(), e.getAsJsonObject());
		}
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	/** Starts the server once per JVM; later calls return the running one. */
	public static synchronized ContentServer start() {
		if (sRunning == null) {
			try {
				sRunning = new ContentServer(JsonParser.parseString(new String(
						Files.readAllBytes(Paths.get("stubs", "content.json")), StandardCharsets.UTF_8)).getAsJsonObject());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return sRunning;
	}

	public static synchronized void stop() {
		if (sRunning != null) {
			sRunning.mServer.stop(0);
			sRunning = null;
		}
	}

	/** The game's current game_population. */
	public synchronized int population(String aid) {
		return mGames.get(aid).get("game_population").getAsInt();
	}

	public static void main(String[] args) {
		start();
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getQuery();
		for (String kv : query == null ? new String[0] : query.split("&")) {
			int i = kv.indexOf('=');
			q.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : kv.substring(i + 1));
		}
		String path = ex.getRequestURI().getPath();
		File img = new File("stubs/img", path.substring(path.lastIndexOf('/') + 1));
		if (path.matches("/(pic|cover|banner)/\\w+\\.png") && img.isFile()) {
			send(ex, 200, "image/png", Files.readAllBytes(img.toPath()));
			return;
		}
		// token = md5("HTML5GAME" + md5(pagenum + pagesize)), a missing value written "null"
		int code = !PATHS.contains(path) ? 404
				: md5("HTML5GAME" + md5(q.get("pagenum") + q.get("pagesize"))).equals(q.get("token")) ? 200 : 403;
		JsonElement answer = code == 200 ? answer(path, q) : null;
		send(ex, answer == null ? (code == 200 ? 404 : code) : code, "application/json; charset=utf-8",
				answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** The answer's JSON, or null for a game that the data doesn't hold. */
	private JsonElement answer(String path, Map<String, String> q) {
		int size = q.get("pagesize") == null ? 20 : Integer.parseInt(q.get("pagesize"));
		int num = q.get("pagenum") == null ? 1 : Integer.parseInt(q.get("pagenum"));
		JsonObject res = new JsonObject();
		JsonObject status = new JsonObject();
		status.addProperty("code", 0);
		status.addProperty("message", "success");
		res.add("status", status);
		String id = q.get("categoryid");
		switch (path) {
		case "/h5Recommend_v2/recommend":
			JsonObject wx = mData.getAsJsonObject("wx"), nw = mData.getAsJsonObject("new");
			List<JsonObject> hot = new ArrayList<JsonObject>(mGames.values());
			hot.sort(Comparator.comparingInt((JsonObject g) -> g.get("game_population").getAsInt()).reversed());
			JsonObject rg = new JsonObject();
			rg.add("wxgamelist", array(games(wx.getAsJsonArray("aids"))));
			rg.add("newgamelist", array(games(nw.getAsJsonArray("aids"))));
			rg.add("hotgamelist", page(res, hot, size, num));
			rg.add("recommendgame", mGames.get(mData.get("recommend").getAsString()));
			rg.add("wxgameid", wx.get("id"));
			rg.add("newgameid", nw.get("id"));
			res.add("data", rg);
			break;
		case "/h5ablum_v2/getablum":
		case "/h5ablum_v2/getrecablum":
			List<JsonObject> found = new ArrayList<JsonObject>();
			if (path.endsWith("getablum")) {
				for (JsonElement c : mData.getAsJsonArray("compilations")) {
					if (c.getAsJsonObject().get("category_id").getAsString().equals(id)) {
						found = games(c.getAsJsonObject().getAsJsonArray("aids"));
					}
				}
			} else {
				for (String group : new String[] { "wx", "new" }) {
					if (mData.getAsJsonObject(group).get("id").getAsString().equals(id)) {
						found = games(mData.getAsJsonObject(group).getAsJsonArray("aids"));
					}
				}
			}
			res.add("data", page(res, found, size, num));
			break;
		case "/h5ablum_v2/ablumlist":
		case "/h5ablum/ablumlist":
			List<JsonObject> comps = new ArrayList<JsonObject>();
			for (JsonElement e : mData.getAsJsonArray("compilations")) {
				JsonObject c = e.getAsJsonObject(), out = new JsonObject();
				out.add("category_id", c.get("category_id"));
				out.add("category_name", c.get("category_name"));
				List<JsonObject> games = games(c.getAsJsonArray("aids"));
				if (path.startsWith("/h5ablum_v2")) {
					out.add("category_cover", c.get("category_cover"));
					out.addProperty("category_gamecount", games.size());
				} else {
					out.add("category_games", array(games.subList(0, Math.min(4, games.size()))));
				}
				comps.add(out);
			}
			res.add("data", page(res, comps, size, num));
			break;
		default: // /h5Stat/clickstat: the game's new population, as the string that its caller parses
			JsonObject game = mGames.get(q.get("aid"));
			if (game == null) {
				return null;
			}
			game.addProperty("game_population", game.get("game_population").getAsInt() + 1);
			return new JsonPrimitive(game.get("game_population").getAsString());
		}
		return res;
	}

	private List<JsonObject> games(JsonArray aids) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement aid : aids) {
			list.add(mGames.get(aid.getAsString()));
		}
		return list;
	}

	private static JsonArray array(List<JsonObject> list) {
		JsonArray arr = new JsonArray();
		list.forEach(arr::add);
		return arr;
	}

	/** Puts page {pagenum, pagetotal (page count), pagecount (item count)} into res; returns page num's items. */
	private static JsonArray page(JsonObject res, List<JsonObject> all, int size, int num) {
		JsonObject page = new JsonObject();
		page.addProperty("pagenum", num);
		page.addProperty("pagetotal", (all.size() + size - 1) / size);
		page.addProperty("pagecount", all.size());
		res.add("page", page);
		int from = Math.max(0, Math.min(all.size(), (num - 1) * size));
		return array(all.subList(from, Math.max(from, Math.min(all.size(), num * size))));
	}

	private static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
