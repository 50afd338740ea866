package engine.sprite.player;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import engine.cache.LevelDef;
import engine.cache.LoadMapBitmap;
import engine.cache.StaticIDMap;
import engine.game.GameHost;
import engine.game.MainGamePanel;
import engine.game.R;
import engine.game.logic.GameManager;
import engine.map.TiledMap;
import engine.tools.DataStatic;
import engine.touchpanel.TouchPanelManagerGameOver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The heroes in level 0, moved by touches at the pad's places (GameManager.handleAction*).
 * Level 0: floor top y 319 (row 11), walls at columns 0 and 39, a lethal tile at column 15, the
 * pool at columns 20-24, the ladder at column 27 up to the floor at row 4 (top y 116), the box
 * at column 9; tiles are 29 px.
 */
@RunWith(RobolectricTestRunner.class)
public class BohaterowieTest {

	MainGamePanel p;
	GameManager gm;
	// the pad's places
	int lewoX, prawoX, srodekX, srodekY, goraY, dolY, ogienX, ogienY, enterX, enterY;

	@Before
	public void poziom0() throws Exception {
		p = GameHost.panel(GameHost.start());
		gm = p.getGameManager();
		StaticIDMap.eventStartGame = 0;
		GameHost.steps(p, 3, 30);
		DataStatic.dialog = false;
		GameHost.steps(p, 10, 30);
		Resources r = RuntimeEnvironment.getApplication().getResources();
		int bg = BitmapFactory.decodeResource(r, R.drawable.joy_bg).getWidth();
		int f = BitmapFactory.decodeResource(r, R.drawable.strzal).getWidth();
		int e = BitmapFactory.decodeResource(r, R.drawable.akcja).getWidth();
		srodekX = 20 + bg / 2 + 3;
		srodekY = GameHost.H - bg - 10 + bg / 2 + 3;
		lewoX = srodekX - bg / 2 + 2;
		prawoX = srodekX + bg / 2 - 8;
		goraY = srodekY - bg / 2 + 2;
		dolY = srodekY + bg / 2 - 8;
		ogienX = GameHost.W - f - 10 - e + f / 2;
		ogienY = GameHost.H - 10 - f / 2;
		enterX = GameHost.W - f - 10 + e / 2;
		enterY = GameHost.H - 10 - f - f / 2;
	}

	// Touches x, y for count passes of 30 ms, then lets go. (A touch straight below or beside the
	// pad's middle can read as another direction, so the places are 3 px off the axes.)
	void trzymaj(int x, int y, int count) {
		GameHost.touch(p, MotionEvent.ACTION_DOWN, x, y);
		GameHost.touch(p, MotionEvent.ACTION_MOVE, x, y);
		GameHost.steps(p, count, 30);
		GameHost.touch(p, MotionEvent.ACTION_UP, x, y);
		GameHost.steps(p, 2, 30);
	}

	// The head in the top bar: Serce's on the left, Rozum's on the right.
	Player wybierz(int hero) {
		GameHost.tap(p, hero == 1 ? 5 : GameHost.W - 5, 5);
		assertEquals(hero, TiledMap.actualIdPlayer);
		return hero == 1 ? TiledMap.serce : TiledMap.rozum;
	}

	float stopy(Player h) {
		return h.getMapColisionY() + h.getColisionHeight();
	}

	void postaw(Player h, int column, int row) {
		h.setObX(column * 29 + 14.5f - h.getWidth() / 2);
		h.setObY((row + 1) * 29 - h.getColisionHeight());
		GameHost.steps(p, 3, 30);
	}

	@Test
	public void kazdyChodziWObieStronySkaczeIStajePrzyScianie() {
		for (int hero = 1; hero <= 2; hero++) {
			Player h = wybierz(hero), inny = hero == 1 ? TiledMap.rozum : TiledMap.serce;
			float x = h.getObX(), xInny = inny.getObX();
			trzymaj(prawoX, srodekY, 10);
			assertTrue(h.getObX() > x + 15);
			assertEquals(xInny, inny.getObX(), 0);
			// to the left wall (column 0), not into it
			trzymaj(lewoX, srodekY, 80);
			assertTrue(h.getMapColisionX() >= 29);
			assertTrue(h.getMapColisionX() < 29 + 5);
			assertTrue(h.standLeft);
			// a jump goes up and comes down on the floor
			float y = h.getObY();
			trzymaj(srodekX, goraY, 3);
			assertTrue(h.getObY() < y - 29);
			GameHost.steps(p, 40, 30);
			assertEquals(319, stopy(h), 0.01);
			assertTrue(h.colisionOnFloor);
		}
	}

	@Test
	public void kazdyWchodziPoDrabinieIPlywa() {
		for (int hero = 1; hero <= 2; hero++) {
			Player h = wybierz(hero);
			postaw(h, 27, 10);
			trzymaj(srodekX, goraY, 220);
			// (held up on the top, it jumps)
			GameHost.steps(p, 40, 30);
			assertEquals(116, stopy(h), 0.01);
			assertTrue(h.colisionOnFloor);
			// back down
			trzymaj(srodekX, dolY, 220);
			assertEquals(319, stopy(h), 0.01);
			// into the pool at column 20: at its surface, alive
			postaw(h, 18, 10);
			trzymaj(prawoX, srodekY, 20);
			GameHost.steps(p, 10, 30);
			assertTrue(h.plywa);
			assertTrue(stopy(h) > 319 && stopy(h) < 339);
			trzymaj(prawoX, srodekY, 60);
			// the pool's far side (column 25) stops the swimmer
			assertTrue(h.getMapColisionX() + h.getColisionWidth() <= 25 * 29);
			assertEquals(100, h.getLive());
			assertNull(gm.tpm);
		}
	}

	@Test
	public void rozumCzytaTekstPoziomuRaz() {
		DataStatic.dialog = true;
		// from column 5 onto the text tile at column 7
		trzymaj(prawoX, srodekY, 20);
		assertEquals(LevelDef.texts.texts.get(176), GameManager.textDialog);
		assertTrue(gm.pauseDialog);
		gm.pauseDialog = false;
		trzymaj(lewoX, srodekY, 10);
		trzymaj(prawoX, srodekY, 20);
		assertFalse(GameManager.showDialog || gm.pauseDialog);
	}

	@Test
	public void kluczICyfraNaPasekDoKoncaPoziomu() {
		Player h = wybierz(2);
		// the digit 1 at column 16 and the red key at column 18
		postaw(h, 16, 10);
		trzymaj(prawoX, srodekY, 20);
		assertTrue(Player.tabNumber[1]);
		assertEquals(1, Player.arrayKey.size());
		assertEquals(LoadMapBitmap.idKeyMiniCzerwony, Player.arrayKeyMini.get(0));
		gm.goToRestartGame();
		GameHost.step(p, 30);
		assertTrue(Player.arrayKey.isEmpty() && Player.arrayKeyMini.isEmpty() && Player.staff.isEmpty());
		assertFalse(Player.tabNumber[1]);
	}

	@Test
	public void rozumGinieNaSmiertelnymPolu() {
		Player h = wybierz(2);
		ginie(h);
	}

	// Walks right from column 13 onto the lethal tile at column 15: dead, game over.
	void ginie(Player h) {
		postaw(h, 13, 10);
		GameHost.touch(p, MotionEvent.ACTION_DOWN, prawoX, srodekY);
		GameHost.steps(p, 30, 30);
		assertTrue(h.getLive() <= 0);
		assertTrue(gm.tpm instanceof TouchPanelManagerGameOver);
	}

	@Test
	public void serceGinieNaSmiertelnymPoluIStrzela() {
		Player h = wybierz(1);
		// an arrow to the right, gone at the first wall or enemy
		trzymaj(ogienX, ogienY, 1);
		assertEquals(1, TiledMap.spritesVectorErasable.size());
		Serce.Strzala s = (Serce.Strzala) TiledMap.spritesVectorErasable.get(0);
		float x = s.getObX();
		GameHost.steps(p, 3, 30);
		assertTrue(s.getObX() > x + 20);
		GameHost.steps(p, 200, 30);
		assertTrue(TiledMap.spritesVectorErasable.isEmpty());
		ginie(h);
	}

	@Test
	public void rozumTarczaOgniemIPudloEnterem() {
		Player h = wybierz(2);
		trzymaj(ogienX, ogienY, 1);
		assertTrue(h.slopeStart);
		trzymaj(ogienX, ogienY, 1);
		assertFalse(h.slopeStart);
		// to the box at column 9, up with enter, carried, and down again
		BoxSprite pudlo = (BoxSprite) TiledMap.spritesVector.get(0);
		postaw(h, 7, 10);
		trzymaj(prawoX, srodekY, 14);
		assertTrue(GameManager.pad.enterShow);
		trzymaj(enterX, enterY, 1);
		assertTrue(h.catcher);
		assertTrue(pudlo.iscCatch);
		float x = pudlo.getObX();
		trzymaj(lewoX, srodekY, 10);
		assertTrue(pudlo.getObX() < x - 20);
		trzymaj(enterX, enterY, 1);
		assertFalse(h.catcher);
		GameHost.steps(p, 40, 30);
		assertEquals(319, pudlo.getMapColisionY() + pudlo.getColisionHeight(), 0.01);
	}
}
