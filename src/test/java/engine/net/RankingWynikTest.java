package engine.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import engine.game.R;
import engine.tools.MyHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import serwer.SerwerGry;

/**
 * The ranking and the sending of a score, as RankingActivty and ZapiszWynikActivty send them through
 * GlobalRequest, against the stand-in server (stubs/) started here.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingWynikTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private HttpServer serwer;
	private String adres;

	@Before
	public void start() throws Exception {
		serwer = SerwerGry.start(0, new File("stubs"));
		adres = "http://127.0.0.1:" + serwer.getAddress().getPort();
	}

	@After
	public void stop() {
		serwer.stop(0);
	}

	private GlobalRequest wynik(String formularz) throws NetException {
		ArrayList<ArrayList<String>> dataSend = new ArrayList<ArrayList<String>>();
		dataSend.add(new ArrayList<String>(Arrays.asList(formularz)));
		return new GlobalRequest(0, ctx, adres + "/wynik", new MyHeader("application/x-www-form-urlencoded", null),
				dataSend, null, "POST", null, null);
	}

	private GlobalRequest ranking() throws NetException {
		return new GlobalRequest(0, ctx, adres + "/ranking", new MyHeader("application/x-www-form-urlencoded", null),
				null, null, "GET", null, null);
	}

	@Test
	public void wyslanyWynikJestWRankinguNajlepszyPierwszy() throws Exception {
		assertNull(wynik("nick=Ala&wynik=300").getCode());
		assertNull(wynik("nick=Ola&wynik=750").getCode());

		GlobalRequest r = ranking();
		assertNull(r.getCode());
		JSONArray lista = r.getJsonObject().getJSONArray("ranking");
		assertEquals(2, lista.length());
		assertEquals("Ola", lista.getJSONObject(0).getString("nick"));
		assertEquals(750, lista.getJSONObject(0).getInt("wynik"));
		assertEquals("Ala", lista.getJSONObject(1).getString("nick"));
	}

	@Test
	public void pustyNickDajeKomunikatKodu101() throws Exception {
		GlobalRequest r = wynik("nick=&wynik=300");
		assertEquals(ctx.getString(R.string.Message_Request_101), r.getCode());
		assertEquals(0, ranking().getJsonObject().getJSONArray("ranking").length());
	}

	@Test
	public void bezSerweraRankingIWynikDajaBladSerwera() throws Exception {
		serwer.stop(0);
		String blad = ctx.getString(R.string.Message_Request_SerwerError);

		GlobalRequest r = ranking();
		assertEquals(blad, r.getCode());
		assertNull(r.getJsonObject());
		assertEquals(blad, wynik("nick=Ala&wynik=300").getCode());
	}
}
