package engine.sprite.player;

import android.content.Context;

import engine.cache.LevelDef;
import engine.cache.StaticIDMap;
import engine.game.logic.GameManager;
import engine.map.TiledMap;
import engine.sprite.Animation;
import engine.sprite.Sprite;
import engine.sprite.bonus.EventSprite;
import engine.sprite.bonus.WykalaczkaSprite;
import engine.tools.DataStatic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Base of the heroes (Serce 1, Rozum 2) and the boxes. Each pass the active hero gets
 * TiledMap.touchAction, every one falls, jumps, climbs and swims, and the sprites and mask tiles
 * it touches go to its collision callbacks.
 */
public abstract class Player extends Sprite {

	// What the heroes hold; emptied when a hero of a new level is made. arrayKeyStatic, arrayKey
	// and arrayKeyMini are parallel lists, shared by both heroes.
	public static ArrayList<Integer> staff = new ArrayList<Integer>();
	public static ArrayList<Integer> staffid = new ArrayList<Integer>();
	public static ArrayList<Integer> arrayKey = new ArrayList<Integer>();
	public static ArrayList<Integer> arrayKeyMini = new ArrayList<Integer>();
	public static boolean[] tabNumber = new boolean[StaticIDMap.NumberVal.length];
	static ArrayList<Integer> arrayKeyStatic = new ArrayList<Integer>();
	// ids of the level texts already shown
	private static ArrayList<Integer> texts = new ArrayList<Integer>();
	private static final Random random = new Random();

	TiledMap tiledMap;
	int MOVE_SPEED, WALK_SPEED, JUMP, JUMPW, JUMPBOX, LADER_SPEED, move_speed, elapsedTime;
	// jump is the upward speed in px per 100 ms, negative while falling.
	float jump, jumpMn = 1f, obYJ, dystansJump, sumaSpadania;
	Animation skokLeftAnim, skokRightAnim;
	Sprite press, drzwi, klucz, box, bigBoxSprite, colsionPlatform;
	Integer idSfx;
	boolean standLeft, standRight = true, laderNow, laderNowDown, slope, slopeOld, slopeStart, plywa, plywag,
			nurkowanie, pushBox, catcher, skillJump, skillLader, skillLaderDown, colisionOnFloor,
			colisionOnCeiling, colisionOnPlatform, colisionOnRobot, nojump, amortyzation, jumpPower, clickedUp,
			OnFloor, no_xup, blockTouch, colisionBogBox, collisionEnd, showEndText, iscCatch;

	// Speed lost to gravity per 100 ms, the fastest fall, and the fastest sinking of a diver.
	private final float GRAVITY = 13f * GameManager.speedFactor, MAX_FALL = 40f * GameManager.speedFactor,
			SINK = 3f * GameManager.speedFactor;
	// the sprite whose voice line was said last
	private Sprite glos;

	public Player(Context c, int theid, float x, float y, int idInVector, int idStatic) {
		super(c, theid, x, y, idInVector, idStatic);
	}

	public Player(Context c, int theid, float x, float y, int idInVector, int idStatic, TiledMap tm) {
		super(c, theid, x, y, idInVector, idStatic);
		tiledMap = tm;
		// The heroes are made first in every level load, so this is where the held things of the
		// last level go.
		if (idStatic <= 2) {
			staff.clear();
			staffid.clear();
			arrayKey.clear();
			arrayKeyMini.clear();
			arrayKeyStatic.clear();
			texts.clear();
			Arrays.fill(tabNumber, false);
		}
	}

	@Override
	protected void initMe() {
	}

	/**
	 * One pass: gravity (with the water and ladder state of the last pass), the pad's move, the
	 * sprite and mask collisions, the pad's action, the move itself, then colisionPlus, the fall
	 * check and, for a hero with no life left, game over.
	 */
	@Override
	protected void updateMe(int elapsedTime, int idmapvector) {
		// A carried box goes where its carrier puts it.
		if (iscCatch)
			return;
		oldObX = obx;
		oldObY = oby;
		if (laderNow) {
			jump = 0;
		} else if (plywa || plywag || nurkowanie) {
			// Water slows everything; at the surface nothing sinks.
			jump = Math.max(jump - GRAVITY * elapsedTime / 400f, nurkowanie ? -SINK : 0);
		} else {
			jump = Math.max(jump - GRAVITY * elapsedTime / 100f, -MAX_FALL);
		}
		if (jump <= 0)
			skillJump = false;
		destY = -jump * elapsedTime / 100f;

		int action = getId() == TiledMap.actualIdPlayer && !TiledMap.pauseAction ? TiledMap.touchAction : 0;
		boolean left = action == 1 || action == 7 || action == 8, right = action == 2 || action == 6 || action == 9;
		// destX may already hold a push from another sprite of this pass.
		if (left)
			destX -= move_speed * elapsedTime / 100f;
		else if (right)
			destX += move_speed * elapsedTime / 100f;

		actionStartColsionOnSprite(elapsedTime);
		startColision(elapsedTime);
		for (int i = 0; i < TiledMap.spritesVector.size(); i++)
			colisionOnSprite(TiledMap.spritesVector.get(i));
		for (int i = 0; i < TiledMap.spritesVectorErasable.size(); i++)
			colisionOnSprite(TiledMap.spritesVectorErasable.get(i));
		colisionOnMask(elapsedTime);
		if (colisionOnFloor || !skillLader && !skillLaderDown) {
			laderNow = false;
			laderNowDown = false;
		}
		if (colisionOnCeiling && destY < 0)
			destY = Math.max(destY, obYJ - getMapColisionY());

		if (left)
			actionLeft(elapsedTime);
		else if (right)
			actionRight(elapsedTime);
		if (action == 4 || action == 6 || action == 7) {
			laderNowDown = false;
			actionUp(elapsedTime);
		} else if (action == 3 || action == 8 || action == 9) {
			actionDown(elapsedTime);
			// diving
			if (plywa || plywag || nurkowanie)
				destY += move_speed * elapsedTime / 100f;
		} else if (action == 5) {
			actionEnter(elapsedTime);
		} else if (action == 10) {
			actionFire(elapsedTime);
		} else if (!left && !right) {
			actionNone(elapsedTime);
		}
		if (nojump && colisionOnFloor)
			jump = 0;

		obx += destX;
		oby += destY;
		destX = 0;
		colisionPlus(elapsedTime);

		// The fall is counted from its highest point and judged where it ends.
		if (destY < 0 || laderNow) {
			sumaSpadania = 0;
		} else if (colisionOnFloor || colisionOnPlatform || plywa || plywag || nurkowanie || amortyzation
				|| jumpPower) {
			gravitationalDeath();
			sumaSpadania = 0;
		} else {
			sumaSpadania += destY;
		}

		if (life <= 0 && idStatic <= 2 && tiledMap != null)
			tiledMap.gameManager.goToGameOver();
	}

	/**
	 * Hands each sprite touching this one to actionColisonOnSprite: side 1 when it is met on the
	 * right, 2 on the left, 0 from above or below. Sprites closer than 1 px count as touching.
	 */
	private void colisionOnSprite(Sprite s) {
		if (s == this || !s.getInMap())
			return;
		float l = getMapColisionXSprite() + destX, r = l + colisionWSprite;
		float t = getMapColisionY() + destY, b = t + colisionH;
		float sl = s.getMapColisionXSprite(), sr = sl + s.getColisionWidthSprite();
		float st = s.getMapColisionYSprite(), sb = st + s.getColisionHeightSprite();
		float ox = Math.min(r, sr) - Math.max(l, sl) + 1, oy = Math.min(b, sb) - Math.max(t, st);
		if (ox <= 0 || oy <= 0)
			return;
		actionColisonOnSprite(s, ox >= oy ? 0 : (sl + sr > l + r ? 1 : 2));
	}

	/**
	 * Hands the mask tiles around the collision box, after this pass's move, to the callbacks
	 * with their column and row: the column it walks into (left, right), the row its head rises
	 * into (up), the row its feet are in (down) and the row under its feet (down floor).
	 */
	private void colisionOnMask(int elapsedTime) {
		float w = TiledMap.pxWoneBrick, h = TiledMap.pxHoneBrick;
		float x = getMapColisionX(), y = getMapColisionY();
		int top = (int) Math.floor(y / h), feet = (int) Math.floor((y + colisionH - E) / h);
		if (destX < 0) {
			int c = (int) Math.floor((x + destX) / w);
			for (int row = top; row <= feet; row++)
				actionColisonLeft(tile(c, row), elapsedTime, c, row);
		} else if (destX > 0) {
			int c = (int) Math.floor((x + colisionW - E + destX) / w);
			for (int row = top; row <= feet; row++)
				actionColisonRight(tile(c, row), elapsedTime, c, row);
		}
		int c0 = (int) Math.floor((x + destX) / w), c1 = (int) Math.floor((x + destX + colisionW - E) / w);
		for (int c = c0; c <= c1; c++) {
			if (destY < 0) {
				int row = (int) Math.floor((y + destY) / h);
				actionColisionUp(tile(c, row), elapsedTime, c, row);
			}
			int row = (int) Math.floor((y + colisionH - E + Math.max(destY, 0)) / h);
			actionColisionDown(tile(c, row), elapsedTime, c, row);
			if (destY >= 0) {
				row = (int) Math.floor((getMapColisionY() + colisionH + destY) / h);
				actionColisionDownFloor(tile(c, row), elapsedTime, c, row);
			}
		}
	}

	// Less than a pixel: an edge on a cell's border is not in the cell.
	private static final float E = 0.01f;

	// Mask id of a cell; outside the map counts as wall (4). A callback may look the cell up.
	private static int tile(int x, int y) {
		if (y < 0 || y >= TiledMap.maskVector.size() || x < 0 || x >= TiledMap.maskVector.get(y).size())
			return 4;
		return TiledMap.maskVector.get(y).get(x).getId();
	}

	/**
	 * Puts the sprite back where its level starts it, alive and at rest.
	 */
	public void restart() {
		life = TiledMap.MAX_HP;
		trafiony = false;
		jump = 0;
		destX = 0;
		destY = 0;
		sumaSpadania = 0;
		oldObX = obx;
		oldObY = oby;
		skillJump = laderNow = laderNowDown = slope = slopeStart = catcher = plywa = plywag = nurkowanie = false;
	}

	protected abstract void actionLeft(int elapsedTime);

	protected abstract void actionRight(int elapsedTime);

	protected abstract void actionUp(int elapsedTime);

	protected abstract void actionDown(int elapsedTime);

	protected abstract void actionNone(int elapsedTime);

	protected abstract void mesageNone(int elapsedTime);

	protected abstract void actionEnter(int elapsedTime);

	protected abstract void actionFire(int elapsedTime);

	protected void colisionPlus(int elapsedTime) {
	}

	protected abstract void startColision(int elapsedTime);

	protected abstract void actionColisonLeft(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisonRight(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisionUp(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisionDown(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisionDownFloor(int id, int elapsedTime, int x, int y);

	protected abstract void actionStartColsionOnSprite(int elapsedTime);

	protected abstract void actionColisonOnSprite(Sprite s, int result);

	/**
	 * A fall longer than 7.5 tiles kills, unless it ends on a shock absorber, a trampoline or a
	 * platform, or in water.
	 */
	protected void gravitationalDeath() {
		if (sumaSpadania > 7.5 * TiledMap.pxHoneBrick && !amortyzation && !jumpPower && !colisionOnPlatform
				&& !plywa && !plywag && !nurkowanie)
			changeLife(-100);
	}

	// Stands the feet on the top of the mask tile at x, y.
	void landOnTile(int x, int y) {
		destY = 0;
		jump = 0;
		setObY(TiledMap.maskVector.get(y).get(x).getMapColisionY() - colisionDestY - colisionH);
		colisionOnFloor = true;
	}

	// Stands the feet on the top of s, when they come down on it.
	private void standOn(Sprite s) {
		float top = s.getMapColisionYSprite();
		if (destY >= 0 && getMapColisionY() + colisionH <= top + 1) {
			destY = 0;
			jump = 0;
			setObY(top - colisionDestY - colisionH);
			colisionOnFloor = true;
		}
	}

	// A solid sprite: stood on from above, and it stops a move into its side.
	private void block(Sprite s, int result) {
		if (result == 0)
			standOn(s);
		else if (result == 1 && destX > 0 || result == 2 && destX < 0)
			destX = 0;
	}

	// A box moves with the hero walking into it, flush with it, until it no longer gets away.
	private void push(Sprite s, int result) {
		if (result == 1 && destX > 0 || result == 2 && destX < 0) {
			pushBox = true;
			float l = getMapColisionXSprite(), r = l + colisionWSprite;
			float sl = s.getMapColisionXSprite(), sr = sl + s.getColisionWidthSprite();
			if (Math.min(r, sr) - Math.max(l, sl) > 0.5f)
				destX = 0;
			else
				((Player) s).destX = result == 1 ? Math.max(0, r + destX - sl) : Math.min(0, l + destX - sr);
		} else if (result == 0) {
			standOn(s);
		}
	}

	// The enter button shows for the active hero while it touches something to use.
	private void showEnter() {
		if (GameManager.pad != null && TiledMap.actualIdInVector == idINVector)
			GameManager.pad.enterShow = true;
	}

	// Says one of the lines when s is met, not again while it is the last one met.
	private void glos(Sprite s, int voice1, int voice2, int voice3) {
		if (s != glos) {
			glos = s;
			randomTextSound(voice1, voice2, voice3);
		}
	}

	/**
	 * Shows the level's text for a text tile once a level, while dialogs are on.
	 */
	void collsionOnText(int id, int x, int y) {
		String text = LevelDef.texts == null ? null : LevelDef.texts.texts.get(id);
		if (DataStatic.dialog && text != null && !texts.contains(id)) {
			texts.add(id);
			GameManager.textDialog = text;
			GameManager.showDialog = true;
		}
	}

	void collisionOnAmortization(Sprite s, int result) {
		amortyzation = true;
		block(s, result);
	}

	// A trampoline throws the hero coming down on it up with 1.5 times jumpPower.
	void collisionOnPowerJump(Sprite s, int result, int jumpPower, int sfx) {
		if (result == 0 && destY >= 0) {
			this.jumpPower = true;
			skillJump = true;
			jump = jumpPower * 1.5f;
			destY = 0;
			tiledMap.sfx.playTrampolina(sfx);
		}
	}

	// A lever, button or computer: enter presses it and plays sfx.
	void collsionOnDzwignia(Sprite s, int sfx) {
		collsionOnDzwignia(s, sfx, 0, 0, 0);
	}

	void collsionOnDzwignia(Sprite s, Integer sfx, int voice1, int voice2, int voice3) {
		press = s;
		idSfx = sfx;
		showEnter();
		glos(s, voice1, voice2, voice3);
	}

	// The end: enter presses it once the level's end lets it.
	void collisionOnEndMap(Sprite s, int result, Integer sfx) {
		collisionEnd = true;
		showEndText = true;
		if (((EventSprite) s).event == null || ((EventSprite) s).event.isPress(s.getIdInStatic())) {
			press = s;
			idSfx = sfx;
			showEnter();
		}
	}

	void collisionOnBigBox(Sprite s, int result) {
		bigBoxSprite = s;
		colisionBogBox = true;
		push(s, result);
	}

	// A small box can also be picked up with enter; the carried one is not met.
	void collisionOnBoxSmall(Sprite s, int result) {
		if (((Player) s).iscCatch)
			return;
		box = s;
		showEnter();
		push(s, result);
	}

	// Box on box.
	void collisionOnBoxSmallLeftRight(Sprite s, int result) {
		if (!((Player) s).iscCatch)
			block(s, result);
	}

	void colisionOnCzajnik(Sprite s, int result) {
		block(s, result);
	}

	void colisionOnPlatform(Sprite s, int result) {
		colisionOnPlatform = true;
		colsionPlatform = s;
		block(s, result);
	}

	// A door with a padlock: enter opens it with a held key.
	void collsionOnKludka(Sprite s, int sfx, int voice1, int voice2, int voice3) {
		drzwi = s;
		idSfx = sfx;
		showEnter();
		glos(s, voice1, voice2, voice3);
	}

	// A closed grate stops a box.
	void collisionOnKrata(Sprite s, int result, Integer sfx, Integer voice) {
		block(s, result);
	}

	// A closed grate stops the hero, and enter opens it with a held key.
	void collisionOnKrata(Sprite s, int result, int sfx, int voice1, int voice2, int voice3) {
		block(s, result);
		collsionOnKludka(s, sfx, voice1, voice2, voice3);
	}

	// The key goes to the held keys and its mini icon to the top bar.
	void giveKey(Sprite s, int idStatic, int sfx, Integer idKeyMini) {
		arrayKeyStatic.add(idStatic);
		arrayKey.add(idStatic);
		arrayKeyMini.add(idKeyMini);
		s.setInMap(false);
		s.setInZabrane();
		tiledMap.sfx.playEffect(sfx);
	}

	void colisionOnRobot(Sprite s, int result, int voice1, int voice2, int voice3) {
		colisionOnRobot = true;
		block(s, result);
		glos(s, voice1, voice2, voice3);
	}

	// An egg kills, unless it was already stopped.
	void collisionOnJajo(Sprite s, int result, int voice1, int voice2, int voice3) {
		if (!((WykalaczkaSprite) s).getZgon()) {
			s.trafiony();
			randomTextSound(voice1, voice2, voice3);
			changeLife(-100);
		}
	}

	// Slime halves the walk and stops jumps.
	void collisionOnSluz(Sprite s, int result, int voice1, int voice2, int voice3) {
		destX = destX / 2;
		nojump = true;
		glos(s, voice1, voice2, voice3);
	}

	// One of three voice lines, at random; 0 is no line.
	void randomTextSound(int voice1, int voice2, int voice3) {
		int[] voice = { voice1, voice2, voice3 };
		if (voice1 != 0 && tiledMap != null)
			tiledMap.sfx.playDialog(voice[random.nextInt(3)]);
	}

	// staff and staffid grow together.
	void setStaff(int idStatic, int idMini) {
		staff.add(idStatic);
		staffid.add(idMini);
	}
}
