/*
 * Drives the app's screens under Robolectric. Each test builds an activity, clicks views found by
 * id, and checks settings saved through DataStatic, result codes, whether the activity finishes,
 * and the next started intent. Screens that talk to the game server run against SerwerGry serving
 * the stubs directory, started on the port from R.string.adres_serwera. stopSerwer stops it after
 * every test. Answers arrive on a worker thread, so czekaj pumps the main looper until its
 * condition holds.
 */
package engine.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import engine.cache.StaticIDMap;
import engine.tools.DataStatic;
import engine.touchpanel.ButtonEngine;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import serwer.SerwerGry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens through their layouts and code; the ones that talk to the game server against the
 * stand-in (stubs/), started here on the address of res/values/server.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The application context serves both for resource strings and for DataStatic storage.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	private HttpServer serwer;

	private void startSerwer() throws Exception {
		// The greedy pattern removes everything through the last colon, so "a:b:9000" leaves
		// "9000".
		int port = Integer.parseInt(ctx.getString(R.string.adres_serwera).replaceAll(".*:", ""));
		// The loop retries until the server is bound, sleeping 100 ms after each BindException. On
		// the 101st failure (i == 100) it rethrows, so it gives up after about 10 s.
		for (int i = 0; serwer == null; i++) {
			try {
				serwer = SerwerGry.start(port, new File("stubs"));
			} catch (BindException e) {
				// another run still holds the port
				if (i == 100) throw e;
				Thread.sleep(100);
			}
		}
	}

	@After
	public void stopSerwer() {
		// Not every test starts the server, hence the null check.
		if (serwer != null) serwer.stop(0);
	}

	/** Runs the UI thread's queue until the answer of the worker thread has arrived. */
	private static void czekaj(BooleanSupplier warunek) throws InterruptedException {
		// At most 500 rounds of a 20 ms sleep and a looper drain, about 10 s, and it leaves early
		// once the condition holds.
		for (int i = 0; i < 500 && !warunek.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If the condition is still false after the last round, the test fails with "no answer".
		assertTrue("no answer", warunek.getAsBoolean());
	}

	private static String tekst(Activity a, int id) {
		// getText returns a CharSequence, so toString is needed for comparison with String.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void menuSavesTheAnswerAndGivesResult2() throws IOException {
		MenuActivty a = Robolectric.buildActivity(MenuActivty.class).setup().get();
		a.findViewById(R.id.buttonNie).performClick();
		// Choosing no stores zapiss as no and marks setsetset, which the menu panel checks before
		// asking again.
		assertEquals("no", DataStatic.loadJSON("zapiss", ctx));
		assertEquals("yes", DataStatic.loadJSON("setsetset", ctx));
		assertEquals(2, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());

		// A fresh activity shows that a second answer overwrites the stored zapiss.
		a = Robolectric.buildActivity(MenuActivty.class).setup().get();
		a.findViewById(R.id.buttonTak).performClick();
		assertEquals("yes", DataStatic.loadJSON("zapiss", ctx));
	}

	@Test
	public void levelListFromTheServerStartsOnlyAnOpenLevel() throws Exception {
		startSerwer();
		// The stored status2 score, 700, appears on the button at index 2.
		DataStatic.saveJSON("status2", "700", ctx);
		// Cleared, so that the later asserts show whether a click picked a level.
		StaticIDMap.eventStartGame = null;
		ZacznijActivty a = Robolectric.buildActivity(ZacznijActivty.class).setup().get();
		LinearLayout lista = a.findViewById(R.id.listaPoziomow);
		// The list is filled from the server on a worker thread.
		czekaj(() -> lista.getChildCount() > 0);
		// stand-in: 0, 1 free and active; 2 paid, not bought; 3 starts in 2099
		assertEquals(4, lista.getChildCount());
		// Each button text joins the level name, the stored score or "brak wyniku", and
		// "(zablokowany)" for locked levels.
		assertEquals("Początek – brak wyniku", ((Button) lista.getChildAt(0)).getText().toString());
		assertEquals("Fabryka – wynik: 700 (zablokowany)", ((Button) lista.getChildAt(2)).getText().toString());
		assertEquals("Wieża – brak wyniku (zablokowany)", ((Button) lista.getChildAt(3)).getText().toString());

		// A click on a locked level starts nothing, keeps the screen open and shows the locked
		// message.
		lista.getChildAt(2).performClick();
		assertNull(StaticIDMap.eventStartGame);
		assertFalse(a.isFinishing());
		assertEquals(a.getString(R.string.zacznij_poziom_zablokowany), tekst(a, R.id.textViewInfo));

		// An open level stores its index in eventStartGame and closes the list.
		lista.getChildAt(1).performClick();
		assertEquals(Integer.valueOf(1), StaticIDMap.eventStartGame);
		assertTrue(a.isFinishing());
		// The static is reset so that later tests do not inherit the choice.
		StaticIDMap.eventStartGame = null;
	}

	@Test
	public void levelListAndRankingShowTheServerError() throws Exception {
		// nothing listens on the address
		String blad = ctx.getString(R.string.Message_Request_SerwerError);
		// Both screens are built before waiting, so their requests run side by side.
		ZacznijActivty z = Robolectric.buildActivity(ZacznijActivty.class).setup().get();
		RankingActivty r = Robolectric.buildActivity(RankingActivty.class).setup().get();
		czekaj(() -> tekst(z, R.id.textViewInfo).equals(blad) && tekst(r, R.id.textViewInfo).equals(blad));
		// When the request fails, no level buttons are added.
		assertEquals(0, ((LinearLayout) z.findViewById(R.id.listaPoziomow)).getChildCount());
	}

	@Test
	public void scoreIsSentWithANickAndShownInTheRanking() throws Exception {
		startSerwer();
		Intent i = new Intent(ctx, ZapiszWynikActivty.class).putExtra("point", 750);
		ZapiszWynikActivty z = Robolectric.buildActivity(ZapiszWynikActivty.class, i).setup().get();
		Button wyslij = z.findViewById(R.id.buttonWyslij);
		// Sending with the nick left empty re-enables the button, shows the Message_Request_101
		// string and keeps the screen open.
		wyslij.performClick();
		czekaj(() -> wyslij.isEnabled());
		assertEquals(z.getString(R.string.Message_Request_101), tekst(z, R.id.textViewInfo));
		assertFalse(z.isFinishing());

		((EditText) z.findViewById(R.id.editTextNick)).setText("Ala & Ola");
		wyslij.performClick();
		// A successful send closes the screen.
		czekaj(z::isFinishing);

		RankingActivty r = Robolectric.buildActivity(RankingActivty.class).setup().get();
		LinearLayout lista = r.findViewById(R.id.listaRanking);
		czekaj(() -> lista.getChildCount() > 0);
		// A ranking row is "position. nick – score".
		assertEquals("1. Ala & Ola – 750", ((TextView) lista.getChildAt(0)).getText().toString());
	}

	@Test
	public void aboutShowsItsTextAndGoesBack() {
		OgrzeActivty a = Robolectric.buildActivity(OgrzeActivty.class).setup().get();
		assertEquals(a.getString(R.string.ogrze_tekst), tekst(a, R.id.textViewOGrze));
		a.findViewById(R.id.buttonPowrot).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void optionsSaveAtOnceAndOpenTheSavingQuestion() throws IOException {
		// no track stored yet: track 1 shows as chosen
		String[][] ustawienia = { { "musicon", "yes" }, { "sfxon", "yes" }, { "dialon", "yes" } };
		// All three flags are stored as yes, and musicid is left unset.
		for (String[] u : ustawienia) DataStatic.saveJSON(u[0], u[1], ctx);
		OpcjeActivty a = Robolectric.buildActivity(OpcjeActivty.class).setup().get();
		Button muzyka = a.findViewById(R.id.button_no_music);
		// getCreatedFromResId tells which drawable the button background was loaded from.
		assertEquals(R.drawable.music_on, shadowOf(muzyka.getBackground()).getCreatedFromResId());
		// One click both saves musicon as no and swaps the icon, with no separate save step.
		muzyka.performClick();
		assertEquals("no", DataStatic.loadJSON("musicon", ctx));
		assertEquals(R.drawable.music_off, shadowOf(muzyka.getBackground()).getCreatedFromResId());
		Button m1 = a.findViewById(R.id.button_music1);
		// Track 1 shows as chosen even though musicid was never stored.
		assertEquals(R.drawable.n1_on, shadowOf(m1.getBackground()).getCreatedFromResId());

		Button m2 = a.findViewById(R.id.button_music2);
		m2.performClick();
		assertEquals("2", DataStatic.loadJSON("musicid", ctx));
		assertEquals(R.drawable.n2_on, shadowOf(m2.getBackground()).getCreatedFromResId());

		CheckBox dialogi = a.findViewById(R.id.checkBoxDialogi);
		dialogi.performClick();
		assertEquals("no", DataStatic.loadJSON("dialon", ctx));
		// The checkbox state and the saved dialon value change together.
		assertFalse(dialogi.isChecked());

		a.findViewById(R.id.buttonZmienUstawieniaZapisywania).performClick();
		// The saving question is the MenuActivty screen.
		assertEquals(MenuActivty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void menuPanelButtonsOpenTheScreensAndFacebook() throws Exception {
		MainActivty a = GameHost.start();
		MainGamePanel panel = GameHost.panel(a);
		Object menu = panel.getGameManager().tpm;
		// The panel's private button list is read by reflection.
		Field f = menu.getClass().getDeclaredField("arrButtons");
		f.setAccessible(true);
		List<ButtonEngine> przyciski = (List<ButtonEngine>) f.get(menu);
		// ranking, o grze, opcje, zagraj (no "setsetset" yet: the saving question), facebook
		Class<?>[] ekrany = { RankingActivty.class, OgrzeActivty.class, OpcjeActivty.class, MenuActivty.class };
		// Five buttons, indices 0 to 4, are each tapped at their centre.
		for (int k = 0; k <= 4; k++) {
			ButtonEngine b = przyciski.get(k);
			GameHost.tap(panel, b.pxX + b.pxW / 2, b.pxY + b.pxH / 2);
			// getNextStartedActivity takes intents off in order, so each tap's intent is checked
			// on its own.
			Intent i = shadowOf(a).getNextStartedActivity();
			if (k < 4) {
				assertEquals(ekrany[k].getName(), i.getComponent().getClassName());
			} else {
				// The fifth button opens a view intent whose host is Facebook's site.
				assertEquals(Intent.ACTION_VIEW, i.getAction());
				assertEquals("www.facebook.com", i.getData().getHost());
			}
		}
	}
}
