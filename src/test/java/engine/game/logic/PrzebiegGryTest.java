/*
 * Drives a level 0 game session through the real panel loop under Robolectric. Each test steers it
 * by writing static fields such as StaticIDMap.eventStartGame and GameManager's dialog flags, or
 * by tapping panel buttons through GameHost. Each test starts a fresh panel with start() or
 * graj(), then checks which touch panel gm.tpm holds and whether the map clock TiledMap.TimeMap
 * moves. czas measures that clock over a number of 30 ms passes, so a result of zero shows the map
 * is held by a pause, a win, a game over or a dialog.
 */
package engine.game.logic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import engine.cache.StaticIDMap;
import engine.game.GameHost;
import engine.game.MainGamePanel;
import engine.game.R;
import engine.game.RankingActivty;
import engine.game.ZacznijActivty;
import engine.map.AbstractMap;
import engine.map.TiledMap;
import engine.sprite.bonus.EventForEnd1;
import engine.tools.DataStatic;
import engine.touchpanel.TouchPanelLoader;
import engine.touchpanel.TouchPanelManagerGameOver;
import engine.touchpanel.TouchPanelManagerPause;
import engine.touchpanel.TouchPanelManagerWin;
import engine.touchpanel.TouchPanelMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The course of a game in level 0 through the real loop passes: the loader, the pause, win and
 * game-over panels and their buttons, the game dialog, and the sound settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PrzebiegGryTest {

	// centres of the panel buttons at 800 x 480 (ingame_bg 700 x 400, buttons 140 x 44)
	static final int RZAD = 396, MENU = 155, RANKING = 318, JESZCZE = 481, JESZCZE_PAUZA = 383, DALEJ = 645;

	/**
	 * Application context that DataStatic uses to read and write the settings and the saved score.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	private MainGamePanel p;
	private GameManager gm;

	@Before
	public void levels() throws Exception {
		// The level list and the start event are static, so they are cleared here to keep one
		// test's levels or pending start from leaking into the next; with an empty list the win
		// panel offers no next level.
		Levels.levels.clear();
		StaticIDMap.eventStartGame = null;
	}

	/**
	 * Fills p and gm anew for each test; every other helper relies on them being set.
	 */
	private void start() throws Exception {
		p = GameHost.panel(GameHost.start());
		gm = p.getGameManager();
	}

	// level 0 picked in the level list; the first pass draws the loader, the second loads
	private void graj() throws Exception {
		start();
		// Picking 0 starts level 0; the two 30 ms passes that follow are the loader pass and the
		// load pass, after which currentMap must exist.
		StaticIDMap.eventStartGame = 0;
		GameHost.steps(p, 2, 30);
		assertNotNull(GameManager.currentMap);
	}

	private void tap(int x, int y) {
		// One pass after the touch lets the panel act on it before the test asserts anything.
		GameHost.tap(p, x, y);
		GameHost.step(p, 30);
	}

	private long czas(int przebiegi) {
		// Returns how far the map clock moved over the given passes, for example 0 while paused
		// and a positive value while the map runs.
		long t = TiledMap.TimeMap;
		GameHost.steps(p, przebiegi, 30);
		return TiledMap.TimeMap - t;
	}

	// a level of the server's list, playable, whose files are not to be had
	private static void dodajLevel(int id) throws Exception {
		// The link points at port 9 of the loopback address and the test relies on fetching from
		// it failing, so picking such a level ends in the connection error rather than a loaded
		// map.
		Levels.levels.add(new Levels.Level(new JSONObject("{id:" + id + ",name:'L',link:'http://127.0.0.1:9/level" + id
				+ "',free:1,start_date:null,wynik:null,bougth:0,active:1}"), RuntimeEnvironment.getApplication()));
	}

	@Test
	public void loaderPotemLevelAlboZnowMenu() throws Exception {
		start();
		dodajLevel(0);
		dodajLevel(1);
		// Level 1 is only in the added list, so the first pass shows the loader and the second
		// tries to fetch its files.
		StaticIDMap.eventStartGame = 1;
		GameHost.step(p, 30);
		assertTrue(gm.tpm instanceof TouchPanelLoader);
		GameHost.step(p, 30);
		// level 1 cannot be fetched: the download error opens the game dialog, the menu comes back
		assertNull(GameManager.currentMap);
		assertTrue(gm.tpm instanceof TouchPanelMenu);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("Brak połączenia z internetem", shadowOf(d).getMessage().toString());
		// The dialog is closed before level 0 is picked, so the next pick starts from the plain
		// menu.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		StaticIDMap.eventStartGame = 0;
		GameHost.step(p, 30);
		assertTrue(gm.tpm instanceof TouchPanelLoader);
		assertNull(GameManager.currentMap);
		GameHost.step(p, 30);
		// A null tpm means no panel lies over the game, which runs on its own.
		assertNull(gm.tpm);
		assertEquals(0, GameManager.currentMap.getLevel());
		assertFalse(gm.reloading);
		assertTrue(czas(3) > 0);
	}

	@Test
	public void pauzaZPaskaDalejJeszczeRazMenu() throws Exception {
		graj();
		tap(460, 18); // the top bar's pause button
		assertTrue(gm.tpm instanceof TouchPanelManagerPause);
		assertTrue(gm.pause);
		// While the pause panel is up, three passes leave the clock unchanged.
		assertEquals(0, czas(3));

		tap(DALEJ, RZAD);
		assertNull(gm.tpm);
		assertFalse(gm.pause);
		assertTrue(czas(3) > 0);

		tap(460, 18);
		// Kept to prove that Jeszcze raz from the pause builds a new map object instead of
		// resuming the old one.
		AbstractMap stara = GameManager.currentMap;
		tap(JESZCZE_PAUZA, RZAD);
		assertNotSame(stara, GameManager.currentMap);
		assertNull(gm.tpm);
		assertFalse(gm.pause);
		assertTrue(czas(3) > 0);

		tap(460, 18);
		tap(MENU, RZAD);
		assertNull(GameManager.currentMap);
		assertTrue(gm.tpm instanceof TouchPanelMenu);
		assertEquals(ZacznijActivty.class.getName(),
				shadowOf((android.app.Activity) p.getContext()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wygranaWynikJeszczeRazIDalej() throws Exception {
		graj();
		// The clock is set before the end trigger because the saved score is derived from it; the
		// win panel then holds the clock.
		TiledMap.TimeMap = 120000;
		new EventForEnd1(gm).start(null); // the end trigger of the level
		GameHost.step(p, 30);
		assertTrue(gm.tpm instanceof TouchPanelManagerWin);
		assertEquals(0, czas(2));
		// 300000 * (0*50+200) / 120000
		assertEquals("500", DataStatic.loadJSON("status0", ctx));
		tap(DALEJ, RZAD); // no next level in the list: no Dalej
		assertTrue(gm.tpm instanceof TouchPanelManagerWin);

		tap(JESZCZE, RZAD);
		assertNull(gm.tpm);
		assertFalse(gm.pause);
		assertTrue(czas(2) > 0);

		// With levels 0 and 1 listed, level 0 now has a successor, so Dalej moves both
		// p.levelGlobal and gm.level to 1.
		dodajLevel(0);
		dodajLevel(1);
		new EventForEnd1(gm).start(null);
		GameHost.step(p, 30);
		tap(DALEJ, RZAD);
		assertEquals(1, p.levelGlobal);
		assertEquals(1, gm.level.intValue());
	}

	@Test
	public void smiercGameOverRankingIJeszczeRaz() throws Exception {
		graj();
		gm.goToGameOver(); // what the hero calls when its life ends
		GameHost.step(p, 30);
		assertTrue(gm.tpm instanceof TouchPanelManagerGameOver);
		assertEquals(0, czas(2));

		// Ranking starts its activity from the application context, and the game-over panel stays
		// until Jeszcze raz.
		tap(RANKING, RZAD);
		assertEquals(RankingActivty.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		tap(JESZCZE, RZAD);
		assertNull(gm.tpm);
		assertTrue(czas(2) > 0);
	}

	@Test
	public void dialogGryZatrzymujeMape() throws Exception {
		graj();
		// Setting the text and the flag makes the next pass show an AlertDialog with that text and
		// hold the map.
		GameManager.textDialog = "Zabierz kryształ";
		GameManager.showDialog = true;
		GameHost.step(p, 30);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("Zabierz kryształ", shadowOf(d).getMessage().toString());
		assertEquals(0, czas(3));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click queued there, so pauseDialog is cleared
		// before the clock is measured.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(gm.pauseDialog);
		assertTrue(czas(2) > 0);

		// closed another way (back) it lets the map go on too
		GameManager.showDialog = true;
		GameHost.step(p, 30);
		assertEquals(0, czas(2));
		// Cancelling stands for closing with back, which must free the map just as the button
		// does.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(czas(2) > 0);
	}

	@Test
	public void muzykaIEfektyWedlugUstawien() throws Exception {
		final ArrayList<ShadowMediaPlayer> gracze = new ArrayList<ShadowMediaPlayer>();
		// Records the shadow of every MediaPlayer created, so players can be counted by resource
		// and state.
		ShadowMediaPlayer.setCreateListener((mp, s) -> gracze.add(s));
		DataStatic.saveJSON("musicon", "no", ctx);
		DataStatic.saveJSON("sfxon", "no", ctx);
		graj();
		gm.sfx.playEffect(R.raw.skok);
		assertEquals(0, grajace(gracze, R.raw.melodia1) + grajace(gracze, R.raw.melodia2) + grajace(gracze, R.raw.skok));

		DataStatic.saveJSON("musicon", "yes", ctx);
		DataStatic.saveJSON("musicid", "2", ctx);
		DataStatic.saveJSON("sfxon", "yes", ctx);
		// Reloading reads musicon, musicid and sfxon again; musicid 2 is expected to play melodia2
		// only.
		p.loadMap(); // the level starts again and reads the settings
		gm.sfx.playEffect(R.raw.skok);
		assertEquals(1, grajace(gracze, R.raw.melodia2));
		assertEquals(0, grajace(gracze, R.raw.melodia1));
		assertEquals(1, grajace(gracze, R.raw.skok));

		// a clip that has ended is released when the next one replaces it
		gm.sfx.playDialog(R.raw.o_rozum_1);
		// One second of looper time lets o_rozum_1 run to its end before the next clips are
		// played.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		gm.sfx.playEffect(R.raw.skok);
		gm.sfx.playDialog(R.raw.o_rozum_2);
		assertEquals(1, grajace(gracze, R.raw.skok));
		assertEquals(1, grajace(gracze, R.raw.o_rozum_2));
		int zwolnione = 0;
		for (ShadowMediaPlayer s : gracze)
			if ((s.getSourceResId() == R.raw.skok || s.getSourceResId() == R.raw.o_rozum_1)
					&& s.getState() == ShadowMediaPlayer.State.END) zwolnione++;
		// The two released players are expected to be the earlier skok player, replaced by the
		// second skok, and o_rozum_1.
		assertEquals(2, zwolnione);
	}

	@Test
	public void czasPoziomuBezPrzesunieciaStrefy() throws Exception {
		TimeZone strefa = TimeZone.getDefault();
		// Kolkata's offset from UTC includes half an hour, so any zone shift in formatting the
		// level time would show up in the minutes; 65000 ms must read 01:05.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			graj();
		} finally {
			// Restored in finally so a failed load cannot leave the zone changed for later tests.
			TimeZone.setDefault(strefa);
		}
		final ArrayList<String> teksty = new ArrayList<String>();
		TiledMap.TimeMap = 65000;
		// The Canvas subclass records each drawText string instead of drawing it; the first string
		// the top bar draws is the time.
		gm.tmgame.draw(new Canvas(Bitmap.createBitmap(GameHost.W, GameHost.H, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				teksty.add(text);
			}
		}, new Paint());
		assertEquals("01:05", teksty.get(0));
	}

	/**
	 * Counts the players made for one resource that are still in the STARTED state.
	 */
	private static int grajace(ArrayList<ShadowMediaPlayer> gracze, int raw) {
		int n = 0;
		for (ShadowMediaPlayer s : gracze)
			if (s.getSourceResId() == raw && s.getState() == ShadowMediaPlayer.State.STARTED) n++;
		return n;
	}
}
