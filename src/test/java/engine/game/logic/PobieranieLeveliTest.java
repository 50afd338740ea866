/*
 * Checks the level list from the game server and the download and caching of level 1. Before each
 * test SerwerGry starts on port 0, so the system picks a free port, and adres is built from it.
 * List requests use GlobalRequest directly, and Levels.readLevels fills the static Levels.levels
 * that loadMap relies on once levelGlobal is 1. A hand-made server, zerwany, breaks off replies,
 * to show that a failed download caches nothing and a later retry loads the level.
 */
package engine.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import engine.cache.LevelDef;
import engine.game.GameHost;
import engine.game.MainGamePanel;
import engine.game.R;
import engine.net.GlobalRequest;
import engine.net.NetException;
import engine.tools.MyHeader;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import serwer.SerwerGry;

/**
 * The level list from the game server and level 1, which lives only there: picking it downloads and
 * caches its files through GameManager.pobieranieLeveli, then it plays. Against the stand-in (stubs/).
 */
@RunWith(RobolectricTestRunner.class)
public class PobieranieLeveliTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private HttpServer serwer;
	private String adres;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, which is read back for adres.
		serwer = SerwerGry.start(0, new File("stubs"));
		adres = "http://127.0.0.1:" + serwer.getAddress().getPort();
	}

	@After
	public void stop() {
		serwer.stop(0);
	}

	private GlobalRequest lista() throws Exception {
		// The constructor performs the GET, with no body, and its outcome is read through getCode
		// and getJsonObject.
		return new GlobalRequest(0, ctx, adres + "/levels", new MyHeader("application/x-www-form-urlencoded", null),
				null, null, "GET", null, null);
	}

	/** The game started and level 1 picked, as from the level list. */
	private static MainGamePanel level1() throws Exception {
		MainGamePanel p = GameHost.panel(GameHost.start());
		// levelGlobal must be set before loadMap, which downloads the level when it is not cached.
		p.levelGlobal = 1;
		p.loadMap();
		return p;
	}

	@Test
	public void listaLeveli() throws Exception {
		GlobalRequest r = lista();
		// A null code means the request gave no error.
		assertNull(r.getCode());
		Levels.readLevels(r.getJsonObject(), ctx);
		// Levels whose start date has not yet come stay inactive.
		Levels.unlockByDates();

		assertEquals(4, Levels.levels.size());
		Levels.Level l1 = Levels.levels.get(1);
		// The level link is the server address followed by /level1.
		assertEquals(adres + "/level1", l1.link);
		assertTrue(l1.free && l1.active);
		assertFalse(Levels.levels.get(2).free || Levels.levels.get(2).bougth);
		// start date still to come: stays locked
		assertEquals("99-01-01", Levels.levels.get(3).start_date);
		assertFalse(Levels.levels.get(3).active);
	}

	@Test
	public void level1PobieranyIGrany() throws Exception {
		Levels.readLevels(lista().getJsonObject(), ctx);
		MainGamePanel p = level1();

		// No error dialog is raised.
		assertFalse(GameManager.showDialog);
		for (String plik : new String[] { "level_1", "map1.MAP", LevelDef.spritesFile, LevelDef.tiles + ".png",
				LevelDef.bkg + ".png" }) {
			// Every file the level needs is now in the app's files directory.
			assertTrue(plik, ctx.getFileStreamPath(plik).exists());
		}
		assertEquals(1, LevelDef.levelID.intValue());
		assertNotNull(GameManager.currentMap);
		assertFalse(p.getGameManager().reloading);
		// Five passes show the downloaded level plays.
		GameHost.steps(p, 5, 40);
	}

	/** A server that answers its level file whole, the list cut short, and closes on anything else. */
	private static HttpServer zerwany() throws Exception {
		// Port 0 again, so this server never clashes with the main one.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			String sciezka = ex.getRequestURI().getPath();
			if (sciezka.endsWith("/level_1")) {
				byte[] plik = Files.readAllBytes(new File("stubs/level1/level_1").toPath());
				// The whole level file is sent, with its exact length declared.
				ex.sendResponseHeaders(200, plik.length);
				ex.getResponseBody().write(plik);
			} else if (sciezka.equals("/levels")) {
				// One hundred bytes are declared but fewer are sent, so the client sees the body
				// break off.
				ex.sendResponseHeaders(200, 100);
				ex.getResponseBody().write("{\"status\":\"OK\"".getBytes());
			}
			// Any other path is closed with no headers sent.
			ex.close();
		});
		s.start();
		return s;
	}

	@Test
	public void zerwanaOdpowiedzToBladSieciAPobieranieDaSiePowtorzyc() throws Exception {
		Levels.readLevels(lista().getJsonObject(), ctx);
		HttpServer zly = zerwany();
		String adresZly = "http://127.0.0.1:" + zly.getAddress().getPort();
		try {
			// the body of the list breaks off: no answer is taken
			try {
				new GlobalRequest(0, ctx, adresZly + "/levels", new MyHeader("application/x-www-form-urlencoded", null),
						null, null, "GET", null, null);
				// The constructor must throw NetException, so returning normally fails the test.
				fail();
			} catch (NetException e) {
			}

			// the level file comes, its images do not: nothing of the level stays cached
			Levels.levels.get(1).link = adresZly + "/level1";
			MainGamePanel p = level1();
			assertTrue(GameManager.showDialog);
			assertEquals("Brak połączenia z internetem", GameManager.textDialog);
			// level_1 arrived whole, yet it is not kept once the rest of the level fails.
			assertFalse(ctx.getFileStreamPath("level_1").exists());

			// once the server answers, the retry loads it
			Levels.levels.get(1).link = adres + "/level1";
			// showDialog is static, so it is reset to let the next assert reflect only the retry.
			GameManager.showDialog = false;
			p.loadMap();
			assertFalse(GameManager.showDialog);
			assertEquals(1, LevelDef.levelID.intValue());
			assertNotNull(GameManager.currentMap);
		} finally {
			zly.stop(0);
		}
	}

	@Test
	public void bezSerweraBrakPolaczeniaINicWCache() throws Exception {
		Levels.readLevels(lista().getJsonObject(), ctx);
		// The server is stopped after the list is read, so only the later requests fail.
		serwer.stop(0);

		// With the server gone, getCode returns the server-error string instead of throwing.
		assertEquals(ctx.getString(R.string.Message_Request_SerwerError), lista().getCode());

		MainGamePanel p = level1();

		assertTrue(GameManager.showDialog);
		assertEquals("Brak połączenia z internetem", GameManager.textDialog);
		// Neither the level file nor the map is cached after the failed download.
		assertFalse(ctx.getFileStreamPath("level_1").exists());
		assertFalse(ctx.getFileStreamPath("map1.MAP").exists());
	}
}
