/*
 * Tests level 0's objects under Robolectric with the game loop thread stopped, so each test
 * advances play only through GameHost passes. A test finds an object by its static id and moves
 * Rozum beside it with rozumPrzy. It can also raise the enter action before running passes. It
 * then reads the static state in TiledMap, Player and GameManager, or counts pixels of the top bar
 * in the drawn bitmap.
 */
package engine.factories;

import android.graphics.Bitmap;
import android.graphics.Color;

import engine.cache.LoadMapBitmap;
import engine.cache.StaticIDMap;
import engine.game.GameHost;
import engine.game.MainGamePanel;
import engine.game.logic.GameManager;
import engine.map.TiledMap;
import engine.sprite.Sprite;
import engine.sprite.Tiled;
import engine.sprite.bonus.DrzwiSprite;
import engine.sprite.bonus.EventSprite;
import engine.sprite.bonus.WykalaczkaSprite;
import engine.sprite.enemy.SluzSprite;
import engine.sprite.player.Player;
import engine.touchpanel.TouchPanelManagerWin;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Level 0's objects as TiledMap.load gets them from BonusFactory, met by Rozum in the game loop.
 */
@RunWith(RobolectricTestRunner.class)
public class ObiektyPoziomuTest {

	/**
	 * Set afresh before each test by poziomZero.
	 */
	MainGamePanel p;
	GameManager gm;

	@Before
	public void poziomZero() throws Exception {
		// start returns only after the loop thread has joined, so nothing moves between the test's
		// own steps.
		p = GameHost.panel(GameHost.start());
		gm = p.getGameManager();
		// Level 0 is asked for before three 20 ms passes let the map load, so every test begins on
		// a loaded level 0.
		StaticIDMap.eventStartGame = 0;
		GameHost.steps(p, 3, 20);
	}

	static Sprite find(int idStatic) {
		// Linear search where the first sprite with that static id wins. An absent id gives null,
		// and callers that cast or dereference it then throw.
		for (Sprite s : TiledMap.spritesVector)
			if (s.getIdInStatic() == idStatic)
				return s;
		return null;
	}

	// Rozum, the active hero, is put at the thing, feet level with its bottom, and enter may be hit.
	void rozumPrzy(int idStatic, boolean enter) {
		Sprite s = find(idStatic), r = TiledMap.rozum;
		// Left edges are aligned, and Y is chosen so both bottoms match: a thing at obY 100,
		// height 40, with Rozum 60 high puts Rozum at 80, and both bottoms at 140.
		r.setObX(s.getObX());
		r.setObY(s.getObY() + s.getHeight() - r.getHeight());
		if (enter)
			TiledMap.touchAction = 5;
		// A single 20 ms pass lets the game act on the new position and on touchAction.
		GameHost.step(p, 20);
	}

	@Test
	public void dzwigniaOtwieraIZamykaSwojaKrate() {
		DrzwiSprite krata = (DrzwiSprite) find(114);
		// One pass first, so the grate's collision height is computed before it is recorded as the
		// closed value.
		GameHost.step(p, 20);
		float zamknieta = krata.getColisionHeightSprite();
		assertTrue(zamknieta > 0);
		rozumPrzy(30, true);
		assertTrue(((EventSprite) find(30)).pressed);
		// Thirty 40 ms passes (1.2 s) give the grate time to open fully.
		GameHost.steps(p, 30, 40);
		assertEquals(0f, krata.getColisionHeightSprite(), 0f);
		// Enter again at the lever closes the grate
		TiledMap.touchAction = 5;
		GameHost.steps(p, 30, 40);
		// Closing brings back exactly the recorded height, with zero tolerance.
		assertEquals(zamknieta, krata.getColisionHeightSprite(), 0f);
	}

	@Test
	public void wzietyKluczOtwieraSejfZEnter() {
		// the safe holds 145 out of reach until its key opens it; Rozum, standing there, takes it
		assertFalse(find(145).getInMap());
		// With the key not yet taken, enter at the safe does not release 145.
		rozumPrzy(109, true);
		GameHost.steps(p, 20, 40);
		assertFalse(Player.staff.contains(145));
		// Rozum is placed on 122 without enter before going back to the safe, and after that enter
		// there does release 145.
		rozumPrzy(122, false);
		rozumPrzy(109, true);
		GameHost.steps(p, 20, 40);
		assertTrue(Player.staff.contains(145));
	}

	@Test
	public void cyfryKluczeIRzeczyWGornymPasku() {
		GameHost.step(p, 20);
		// Sample colours are the centre pixels of frame 0 of the red key and zero-digit minis, and
		// of frame 1 of 150's frames.
		int[] ikony = { ikona(LoadMapBitmap.idKeyMiniCzerwony, 0), ikona(LoadMapBitmap.idZeroMini, 0),
				ikona(find(150).getId(), 1) };
		for (int kolor : ikony)
			assertEquals(0, wPasku(kolor));
		rozumPrzy(122, false);
		rozumPrzy(133, false);
		rozumPrzy(150, false);
		GameHost.step(p, 20);
		for (int kolor : ikony)
			assertTrue(wPasku(kolor) > 20);
	}

	static int ikona(int id, int klatka) {
		// getBitmapsSprite is keyed by sprite id, and klatka indexes its list of frames.
		Bitmap b = LoadMapBitmap.getBitmapsSprite().get(id).get(klatka);
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	int wPasku(int kolor) {
		Bitmap ekran = GameHost.bitmap(p);
		int n = 0;
		// Only rows above startMapY, the top bar, are scanned. A pixel counts when each channel
		// differs from kolor by at most 8: against (200,30,30), (207,22,38) counts, while
		// (209,30,30) does not.
		for (int y = 0; y < TiledMap.startMapY; y++)
			for (int x = 0; x < ekran.getWidth(); x++)
				if (Math.abs(Color.red(kolor) - Color.red(ekran.getPixel(x, y))) < 9
						&& Math.abs(Color.green(kolor) - Color.green(ekran.getPixel(x, y))) < 9
						&& Math.abs(Color.blue(kolor) - Color.blue(ekran.getPixel(x, y))) < 9)
					n++;
		return n;
	}

	@Test
	public void koniecTylkoZPotrzebnaRzecza() {
		// With only 145 taken, enter at 46 does not bring the win panel.
		rozumPrzy(145, false);
		rozumPrzy(46, true);
		GameHost.steps(p, 20, 40);
		assertFalse(gm.tpm instanceof TouchPanelManagerWin);
		// 150, above the Integer cache, compared by value
		rozumPrzy(150, false);
		rozumPrzy(46, true);
		GameHost.steps(p, 20, 40);
		assertTrue(gm.tpm instanceof TouchPanelManagerWin);
		assertTrue(gm.isWin);
	}

	@Test
	public void okoPokazujeDrugieOkoNaChwile() {
		// A first placement without enter lets the scroll settle before pxM is recorded.
		rozumPrzy(194, false);
		float pxM = TiledMap.pxM;
		rozumPrzy(194, true);
		GameHost.step(p, 20);
		assertTrue(TiledMap.pauseAction);
		// the other eye, at the map's right end, is in view
		assertEquals(TiledMap.getPxW() - GameManager.canvasW, TiledMap.pxM, 0f);
		GameHost.steps(p, 80, 40);
		assertFalse(TiledMap.pauseAction);
		// After eighty 40 ms passes the view is back within 1 px of where it was.
		assertEquals(pxM, TiledMap.pxM, 1f);
	}

	@Test
	public void tarczaZabijaLecacaWykalaczke() {
		Sprite r = TiledMap.rozum;
		GameHost.steps(p, 5, 40);
		// the shield up, facing right, where the toothpick comes from
		TiledMap.touchAction = 10;
		GameHost.steps(p, 3, 40);
		int t = TiledMap.pxWoneBrick;
		// The toothpick is placed three tiles beyond Rozum's right edge at his mid height: with t
		// 40, obX 100 and width 40, x is 260.
		WykalaczkaSprite w = new WykalaczkaSprite(RuntimeEnvironment.getApplication(), LoadMapBitmap.idWykalaczka_poziom,
				r.getObX() + r.getWidth() + 3 * t, r.getObY() + r.getHeight() / 2, 0, 10013, -t / 200f, 0);
		// It is added to the erasable list, which must be empty once the toothpick has fallen.
		TiledMap.spritesVectorErasable.add(w);
		GameHost.steps(p, 20, 40);
		assertTrue(w.getZgon());
		assertTrue(r.getLive() > 0);
		// it drops to the floor and is gone
		GameHost.steps(p, 20, 40);
		assertTrue(TiledMap.spritesVectorErasable.isEmpty());
	}

	@Test
	public void slimakZostawiaZnikajacySluz() {
		// A one-row mask of tiles 14 to 16 on row 3, where only tile 15 has id 192. With t 40,
		// that tile sits at x 600, y 120.
		ArrayList<ArrayList<Tiled>> maska = new ArrayList<ArrayList<Tiled>>();
		ArrayList<Tiled> rzad = new ArrayList<Tiled>();
		int t = TiledMap.pxWoneBrick;
		// in the open air at (15,3) of level 0
		for (int x = 14; x < 17; x++)
			rzad.add(new Tiled(x == 15 ? 192 : 0, x * t, 3 * t, t, t, 0, 0, 0));
		maska.add(rzad);
		// get(0) relies on the factory returning the snail as the first sprite built from this
		// mask.
		Sprite slimak = BonusFactory.getSpritesVector(RuntimeEnvironment.getApplication(), maska, gm).get(0);
		TiledMap.spritesVector.add(slimak);
		float x = slimak.getObX();
		GameHost.steps(p, 30, 40);
		assertTrue(slimak.getObX() < x);
		// Exactly one slime is left in the erasable list after thirty passes.
		assertTrue(TiledMap.spritesVectorErasable.get(0) instanceof SluzSprite);
		assertEquals(1, TiledMap.spritesVectorErasable.size());
		// Removing the snail stops new slime, and 250 passes of 40 ms (10 s) then see the existing
		// one vanish.
		TiledMap.spritesVector.remove(slimak);
		GameHost.steps(p, 250, 40);
		assertTrue(TiledMap.spritesVectorErasable.isEmpty());
	}
}
