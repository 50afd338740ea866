package engine.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import engine.cache.LevelDef;
import engine.cache.LoadMapBitmap;
import engine.cache.StaticIDMap;
import engine.game.GameHost;
import engine.game.MainGamePanel;
import engine.game.R;
import engine.game.logic.GameManager;
import engine.sprite.Sprite;
import engine.sprite.Tiled;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Level 0 shipped in assets: picked in the game, loaded by GameManager through LevelDef, TiledMap,
 * LoadMAP and LoadMapBitmap, drawn under the top bar, and the view follows the active hero.
 */
@RunWith(RobolectricTestRunner.class)
public class PoziomZeroTest {

	static final int T = 29;

	@Test
	public void poziomZeroWczytanyRysowanyIWidokIdzieZaBohaterem() throws Exception {
		MainGamePanel panel = GameHost.panel(GameHost.start());
		GameManager gm = panel.getGameManager();
		StaticIDMap.eventStartGame = 0;
		GameHost.steps(panel, 3, 20);

		assertTrue(GameManager.currentMap instanceof TiledMap);
		assertEquals(40, TiledMap.getObW());
		assertEquals(14, TiledMap.getObH());
		int top = TiledMap.startMapY;
		assertTrue(top > 0);
		// both heroes are there; Rozum (activePlayer 2) is the one followed
		assertEquals(2, TiledMap.actualIdPlayer);
		assertTrue(TiledMap.spritesVector.contains(TiledMap.serce));
		assertTrue(TiledMap.spritesVector.contains(TiledMap.rozum));
		assertEquals(TiledMap.rozum, TiledMap.spritesVector.get(TiledMap.actualIdInVector));
		// the level's sheets and the code's image table are registered by id
		assertEquals(10 + 20, LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.getIDArray(194)).size());
		assertEquals(2, LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.getIDArray(150)).size());
		// Serce's right dodge (145..147) is cut from its own 3-frame sheet, as the left one (142..144)
		ArrayList<Bitmap> serce = LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.getIDArray(1));
		assertEquals(serce.get(142).getWidth(), serce.get(145).getWidth());
		assertEquals(LoadMapBitmap.getIDArray(10020), (int) LoadMapBitmap.idZeroMini);
		for (int v : StaticIDMap.NumberVal)
			assertTrue(LoadMapBitmap.getIDArray(v + 10020) > 0);

		Bitmap ekran = GameHost.bitmap(panel);
		assertEquals(0f, TiledMap.pxM, 0f);
		int niebo = Color.rgb(170, 210, 240), ziemia = Color.rgb(120, 72, 30);
		// background at the empty cell (13,3), floor at (13,11), Rozum's frame where it stands; the
		// top bar above them
		assertColor(niebo, ekran.getPixel(13 * T + 10, top + 3 * T + 10));
		assertColor(ziemia, ekran.getPixel(13 * T + 10, top + 11 * T + 10));
		Sprite rozum = TiledMap.rozum;
		// it stands on the floor row 11 (spawned at its cell's bottom)
		assertEquals(top + 11 * T, rozum.getY() + rozum.getHeight(), 12f);
		Bitmap klatka = LoadMapBitmap.getBitmapsSprite().get(rozum.getId()).get(rozum.getIdAnim());
		assertColor(klatka.getPixel(10, 20), ekran.getPixel((int) rozum.getX() + 10, (int) rozum.getY() + 20));
		assertFalse(near(niebo, ekran.getPixel(13 * T + 10, top / 2)));

		// Rozum moves right: the view follows it and the map is drawn shifted
		rozum.setObX(25 * T);
		GameHost.step(panel, 20);
		float pxM = TiledMap.pxM;
		assertEquals(rozum.getObX() - GameManager.canvasW / 2 + rozum.getWidth() / 2 - 2, pxM, 1f);
		assertTrue(pxM > 9 * T + 14);
		// a ladder rail at (27,7)
		assertColor(Color.rgb(150, 100, 40), ekran.getPixel((int) (27 * T - pxM) + 6, top + 7 * T + 5));

		// a restart rebuilds the same map: clear() empties the static state before the load
		int ile = TiledMap.spritesVector.size();
		gm.goToRestartGame();
		gm.dofinally();
		assertEquals(ile, TiledMap.spritesVector.size());
		assertEquals(0, TiledMap.TimeMap);
	}

	/** The map file: width, height, the tile layer, then the mask layer with an id-4 cell added per row. */
	@Test
	public void plikMapy() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		LoadMAP.loadMAP("map0.MAP", c);
		assertEquals(40, LoadMAP.getNrW());
		assertEquals(14, LoadMAP.getNrH());
		ArrayList<ArrayList<Tiled>> kafle = LoadMAP.initTileds(T, T);
		ArrayList<ArrayList<Tiled>> maska = LoadMAP.initMask(T, T);
		assertEquals(14, kafle.size());
		assertEquals(40, kafle.get(0).size());
		assertEquals(14, maska.size());
		assertEquals(41, maska.get(5).size());
		assertEquals(4, maska.get(5).get(40).getId());
		// Rozum at (5,10) in map px; the ladder top at (27,4) over the ladder
		Tiled r = maska.get(10).get(5);
		assertEquals(2, r.getId());
		assertEquals(5 * T, r.getX(), 0f);
		assertEquals(10 * T, r.getY(), 0f);
		assertEquals(10, maska.get(4).get(27).getId());
		assertEquals(6, maska.get(5).get(27).getId());
		// ids above 3 are queued once each for their sheets
		assertTrue(LoadMAP.idForLoading.contains(194));
		assertTrue(LoadMAP.idForLoading.contains(4));
		assertFalse(LoadMAP.idForLoading.contains(2));
		assertEquals(LoadMAP.idForLoading.indexOf(4), LoadMAP.idForLoading.lastIndexOf(4));
	}

	/** A level's sheet of two frame rows is cut row by row: each row starts at the left edge. */
	@Test
	public void arkuszWDwochRzedach() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		LevelDef.loadLevelDef(0, c);
		LoadMAP.loadMAP("map0.MAP", c);
		LevelDef.ArraySpritesDef.get(109).countFrameW = 3;
		LevelDef.ArraySpritesDef.get(109).countFrameH = 2;
		LoadMapBitmap.initBitmapLevel("map0.MAP", T, T, c);
		ArrayList<Bitmap> drzwi = LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.getIDArray(109));
		assertEquals(6, drzwi.size());
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap arkusz = BitmapFactory.decodeResource(c.getResources(), R.drawable.l0_drzwi, o);
		int w = arkusz.getWidth() / 3, h = arkusz.getHeight() / 2;
		assertEquals(arkusz.getPixel(1, h + 1), drzwi.get(3).getPixel(1, 1));
		assertEquals(arkusz.getPixel(2 * w + 1, h + 1), drzwi.get(5).getPixel(1, 1));
	}

	static boolean near(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) < 9 && Math.abs(Color.green(a) - Color.green(b)) < 9
				&& Math.abs(Color.blue(a) - Color.blue(b)) < 9;
	}

	static void assertColor(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), near(expected, actual));
	}

}
