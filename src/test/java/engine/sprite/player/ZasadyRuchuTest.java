package engine.sprite.player;

import static org.junit.Assert.*;

import engine.cache.StaticIDMap;
import engine.game.GameHost;
import engine.game.MainGamePanel;
import engine.map.TiledMap;
import engine.sprite.Tiled;
import engine.touchpanel.TouchPanelManagerGameOver;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules Player's pass rests on, for Rozum alone on small masks made here: landing, walls
 * and ceilings, the ladder, water, the fall that kills, and a box met from above and from the
 * side. Tiles are 29 px; Rozum's collision box is 10 x 47 px.
 */
@RunWith(RobolectricTestRunner.class)
public class ZasadyRuchuTest {

	MainGamePanel p;
	Rozum h;
	BoxSprite pudlo;

	@Before
	public void poziom() throws Exception {
		p = GameHost.panel(GameHost.start());
		StaticIDMap.eventStartGame = 0;
		GameHost.steps(p, 3, 30);
		h = TiledMap.rozum;
		pudlo = (BoxSprite) TiledMap.spritesVector.get(0);
		TiledMap.spritesVector.clear();
		TiledMap.spritesVector.add(h);
		TiledMap.actualIdInVector = 0;
	}

	// The mask, a character a cell: # wall 4, x lethal 3, H ladder 6, T ladder top 10, ~ water 22,
	// w deep water 23.
	static void mapa(String... rows) {
		ArrayList<ArrayList<Tiled>> m = new ArrayList<ArrayList<Tiled>>();
		for (int y = 0; y < rows.length; y++) {
			ArrayList<Tiled> row = new ArrayList<Tiled>();
			for (int x = 0; x < rows[y].length(); x++) {
				int id = new int[] { 0, 4, 3, 6, 10, 22, 23 }[".#xHT~w".indexOf(rows[y].charAt(x))];
				row.add(new Tiled(id, x * 29, y * 29, 29, 29, 0, 0, 0));
			}
			m.add(row);
		}
		TiledMap.maskVector = m;
	}

	// The feet on the bottom of the cell, the middle of the collision box on its middle.
	void postaw(Player s, int column, int row) {
		s.setObX(column * 29 + 14.5f - s.getColisionWidth() / 2 - (s.getMapColisionX() - s.getObX()));
		s.setObY((row + 1) * 29 - s.getColisionHeight());
		s.jump = 0;
	}

	void krok(int action, int count) {
		TiledMap.touchAction = action;
		GameHost.steps(p, count, 30);
	}

	float stopy(Player s) {
		return s.getMapColisionY() + s.getColisionHeight();
	}

	@Test
	public void ladujeNaPodlodzeAUpadekPonad7iPolPolaZabija() {
		mapa("#######",
			"#.#.#.#",
			"#.#.#.#",
			"#.#.#.#",
			"#.#.#.#",
			"###.#.#",
			"#.#.#.#", "#.#.#.#", "#.#.#.#", "#.#.#.#", "#.#.#.#", "#.#.#.#", "#.#.#.#", "#.#.#.#",
			"#.#.#.#", "#.#.#.#", "#.#.#.#",
			"#.#.#~#",
			"#######");
		// 3 tiles down: on the floor's top, alive
		postaw(h, 1, 1);
		krok(0, 30);
		assertEquals(145, stopy(h), 0.01);
		assertTrue(h.colisionOnFloor);
		assertEquals(100, h.getLive());
		// 16 tiles into water: alive, at its surface
		postaw(h, 5, 1);
		krok(0, 60);
		assertTrue(h.plywa);
		assertEquals(100, h.getLive());
		// 16 tiles onto the floor: dead, game over
		postaw(h, 3, 1);
		krok(0, 60);
		assertEquals(522, stopy(h), 0.01);
		assertTrue(h.getLive() <= 0);
		assertTrue(p.getGameManager().tpm instanceof TouchPanelManagerGameOver);
	}

	@Test
	public void scianaZatrzymujeASufitKonczySkok() {
		mapa("########",
			"#......#",
			"#......#",
			"#.##...#",
			"#......#",
			"#......#",
			"########");
		postaw(h, 5, 5);
		krok(2, 20);
		assertEquals(7 * 29, h.getMapColisionX() + h.getColisionWidth(), 3.01);
		assertTrue(h.getMapColisionX() + h.getColisionWidth() <= 7 * 29);
		krok(1, 80);
		assertEquals(29, h.getMapColisionX(), 3.01);
		assertTrue(h.getMapColisionX() >= 29);
		// a jump under the ceiling at row 3 (its bottom y 116) stops there and comes down
		postaw(h, 2, 5);
		krok(0, 3);
		float gora = 1000;
		TiledMap.touchAction = 4;
		for (int i = 0; i < 30; i++) {
			GameHost.step(p, 30);
			gora = Math.min(gora, h.getMapColisionY());
		}
		krok(0, 40);
		assertEquals(116, gora, 0.01);
		assertEquals(174, stopy(h), 0.01);
	}

	@Test
	public void naDrabinieWisiZNiejSpada() {
		mapa("######",
			"#.T..#",
			"#.H..#",
			"#.H..#",
			"#.H..#",
			"#.H..#",
			"######");
		postaw(h, 2, 3);
		krok(4, 2);
		assertTrue(h.laderNow);
		float y = h.getObY();
		krok(0, 20);
		assertEquals(y, h.getObY(), 0);
		// short frames climb too, up and down
		TiledMap.touchAction = 4;
		GameHost.steps(p, 10, 15);
		assertTrue(h.getObY() < y - 5);
		y = h.getObY();
		TiledMap.touchAction = 3;
		GameHost.steps(p, 10, 15);
		assertTrue(h.getObY() > y + 5);
		krok(2, 25);
		krok(0, 20);
		assertFalse(h.laderNow);
		assertEquals(174, stopy(h), 0.01);
		// the top of the ladder bears like floor, and down goes through it
		postaw(h, 2, 0);
		krok(0, 5);
		assertEquals(29, stopy(h), 0.01);
		krok(3, 200);
		assertEquals(174, stopy(h), 0.01);
	}

	@Test
	public void naPowierzchniPlywaGlebiejNurkuje() {
		mapa("######",
			"#....#",
			"#....#",
			"#~~~~#",
			"#wwww#",
			"#wwww#",
			"######");
		// feet 10 px in the water: it swims and does not sink
		h.setObX(2 * 29);
		h.setObY(97 - h.getColisionHeight());
		krok(0, 5);
		float y = stopy(h);
		krok(0, 30);
		assertTrue(h.plywa);
		assertFalse(h.nurkowanie);
		assertEquals(y, stopy(h), 0.01);
		// swimming left keeps the collision box of 47 px
		krok(1, 3);
		assertEquals(47, h.getColisionHeight(), 0);
		// down: it dives, and then sinks slowly
		krok(3, 10);
		assertTrue(h.nurkowanie);
		y = stopy(h);
		krok(0, 10);
		assertTrue(stopy(h) > y && stopy(h) < y + 10);
		// up from under the surface leaves the water
		float najwyzej = 1000;
		TiledMap.touchAction = 4;
		for (int i = 0; i < 30; i++) {
			GameHost.step(p, 30);
			najwyzej = Math.min(najwyzej, stopy(h));
		}
		assertTrue(najwyzej < 87);
	}

	@Test
	public void pudloZGoryNiesieZBokuSiePcha() {
		mapa("########",
			"#......#",
			"#......#",
			"#......#",
			"########");
		TiledMap.spritesVector.add(0, pudlo);
		TiledMap.actualIdInVector = 1;
		postaw(pudlo, 3, 3);
		// dropped on the box: it stands on the box's top
		postaw(h, 3, 0);
		krok(0, 30);
		assertEquals(pudlo.getMapColisionYSprite(), stopy(h), 0.01);
		assertTrue(h.colisionOnFloor);
		// walking into its side pushes it, as far as the wall
		postaw(h, 1, 3);
		krok(2, 60);
		assertEquals(7 * 29, pudlo.getObX() + pudlo.getWidth(), 0.01);
		// and no further: the hero stops at it
		float x = h.getObX();
		krok(2, 10);
		assertEquals(x, h.getObX(), 0);
	}
}
