// Stand-in for the game's server, which these machines do not have (README, stubs/).
package serwer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the game's server (not the real one): plain JDK HttpServer on 127.0.0.1.
 * GET /levels - the level list, GET /levelN/... - files of a level from stubs/levelN,
 * GET /ranking - scores best first, POST /wynik (nick, wynik) - keeps a score in memory.
 * Start: bash stubs/serwer.sh [port] (default 8765, or env SERWER_PORT).
 */
public class SerwerGry {

	private static final String JSON = "application/json; charset=utf-8";

	private final List<Object[]> wyniki = new ArrayList<Object[]>();
	private final File katalog;
	private final HttpServer serwer;

	private SerwerGry(int port, File katalog) throws IOException {
		this.katalog = katalog;
		serwer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		serwer.createContext("/", this::obsluz);
	}

	/** Starts the stand-in; port 0 picks a free one (getAddress().getPort()). katalog holds level1/... */
	public static HttpServer start(int port, File katalog) throws IOException {
		SerwerGry s = new SerwerGry(port, katalog);
		s.serwer.start();
		return s.serwer;
	}

	public static void main(String[] args) throws IOException {
		String port = args.length > 0 ? args[0] : System.getenv().getOrDefault("SERWER_PORT", "8765");
		HttpServer s = start(Integer.parseInt(port), new File(args.length > 1 ? args[1] : "stubs"));
		System.out.println("Stand-in game server: http://127.0.0.1:" + s.getAddress().getPort());
	}

	private void obsluz(HttpExchange ex) throws IOException {
		try {
			String sciezka = ex.getRequestURI().getPath();
			if (sciezka.equals("/levels")) {
				wyslij(ex, 200, JSON, levels(ex).getBytes(StandardCharsets.UTF_8));
			} else if (sciezka.equals("/ranking")) {
				wyslij(ex, 200, JSON, ranking().getBytes(StandardCharsets.UTF_8));
			} else if (sciezka.equals("/wynik") && ex.getRequestMethod().equals("POST")) {
				wyslij(ex, 200, JSON, wynik(ex.getRequestBody()).getBytes(StandardCharsets.UTF_8));
			} else {
				plik(ex, sciezka);
			}
		} finally {
			ex.close();
		}
	}

	/** Level 0 and 1 free and active, 2 paid and not bought, 3 waits for its start date. */
	private String levels(HttpExchange ex) {
		String adres = "http://127.0.0.1:" + serwer.getAddress().getPort();
		return "{\"status\":\"OK\",\"Levels\":["
				+ level(0, "Początek", adres, 1, null, 0, 1) + ","
				+ level(1, "Magazyn", adres, 1, null, 0, 1) + ","
				+ level(2, "Fabryka", adres, 0, null, 0, 1) + ","
				+ level(3, "Wieża", adres, 1, "2099-01-01", 0, 0) + "]}";
	}

	private static String level(int id, String name, String adres, int free, String data, int bougth, int active) {
		return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"link\":\"" + adres + "/level" + id + "\",\"free\":" + free
				+ ",\"start_date\":" + (data == null ? "null" : "\"" + data + "\"") + ",\"wynik\":null,\"bougth\":"
				+ bougth + ",\"active\":" + active + "}";
	}

	private synchronized String ranking() {
		wyniki.sort(Comparator.comparingInt((Object[] w) -> (Integer) w[1]).reversed());
		StringBuilder sb = new StringBuilder("{\"status\":\"OK\",\"ranking\":[");
		for (int i = 0; i < wyniki.size(); i++) {
			sb.append(i > 0 ? "," : "").append("{\"nick\":\"").append(wyniki.get(i)[0]).append("\",\"wynik\":")
					.append(wyniki.get(i)[1]).append("}");
		}
		return sb.append("]}").toString();
	}

	/** Form body nick=..&wynik=..; an empty nick gives code 101, a score that is no number 102. */
	private synchronized String wynik(InputStream body) throws IOException {
		String nick = "", wynik = "";
		for (String para : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = para.split("=", 2);
			String v = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8).trim() : "";
			if (kv[0].equals("nick")) nick = v;
			if (kv[0].equals("wynik")) wynik = v;
		}
		if (nick.isEmpty()) {
			return "{\"status\":\"ERROR\",\"code\":\"101\"}";
		}
		try {
			wyniki.add(new Object[] { nick.replace("\\", "").replace("\"", ""), Integer.parseInt(wynik) });
		} catch (NumberFormatException e) {
			return "{\"status\":\"ERROR\",\"code\":\"102\"}";
		}
		return "{\"status\":\"OK\"}";
	}

	/** Files of a level: /level1/level_1, /level1/map1.MAP, /level1/small/x.png ... */
	private void plik(HttpExchange ex, String sciezka) throws IOException {
		File f = new File(katalog, sciezka).getCanonicalFile();
		if (!sciezka.startsWith("/level") || sciezka.contains("..") || !f.isFile()) {
			wyslij(ex, 404, JSON, "{\"status\":\"ERROR\",\"code\":\"404\"}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String typ = f.getName().endsWith(".png") ? "image/png"
				: f.getName().endsWith(".MAP") ? "application/octet-stream" : JSON;
		wyslij(ex, 200, typ, Files.readAllBytes(f.toPath()));
	}

	private static void wyslij(HttpExchange ex, int kod, String typ, byte[] dane) throws IOException {
		ex.getResponseHeaders().set("Content-Type", typ);
		ex.sendResponseHeaders(kod, dane.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(dane);
		}
	}
}
