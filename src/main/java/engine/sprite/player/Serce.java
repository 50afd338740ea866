/*
 * Serce is a Player whose pass runs in Player.updateMe's order: actionStartColsionOnSprite clears
 * the per-pass flags, the sprite and mask callbacks set them again (floor, ceiling, ladder, water,
 * things to press), and then the pad callbacks pick her frame and speed from them. The frame and
 * speed choice is shared by the move helper, which actionLeft, actionRight and actionNone all use.
 * actionFire adds a Strzala, a nested sprite, to TiledMap.spritesVectorErasable. Each pass the
 * arrow flies level, and it ends on a wall tile or on any overlapping enemy or thrown sprite.
 * Picked-up keys and items go into Player's static lists, which both heroes share.
 */
package engine.sprite.player;

import android.content.Context;

import engine.cache.LoadMapBitmap;
import engine.game.R;
import engine.game.logic.GameManager;
import engine.map.TiledMap;
import engine.sprite.Animation;
import engine.sprite.Sprite;
import engine.sprite.bonus.EventSprite;
import engine.sprite.bonus.NumberSprite;
import engine.sprite.bonus.WykalaczkaSprite;
import engine.sprite.enemy.EnemySprite;

import java.util.ArrayList;

/**
 * The second hero (player 1): quick, and she shoots arrows. She cannot carry boxes or use
 * levers; of the things to press she only uses the end.
 */
public class Serce extends Player {

	// Frame blocks of LoadMapBitmap.initSerce: run 0-19, crawl 20-43, ladder 68-77, swim 106-129,
	// shoot 130-141, dive 148-171, jump 172-191, stand 192-201.
	Animation left = anim(0, 10, 40), right = anim(10, 10, 40), crawlLeft = anim(20, 12, 80),
			crawlRight = anim(32, 12, 80), lader = anim(68, 10, 80), swimLeft = anim(106, 12, 80),
			swimRight = anim(118, 12, 80), diveLeft = anim(148, 12, 80), diveRight = anim(160, 12, 80),
			stand = anim(192, 10, 120);

	/**
	 * The speeds are scaled by GameManager.speedFactor and truncated by the int cast, so a factor
	 * of 1.5 gives MOVE_SPEED 18 and JUMP 75. JUMPW, the push up out of water, stays below JUMP.
	 */
	public Serce(Context context, int id, float x, float y, int iv, int is, TiledMap tm) {
		super(context, id, x, y, iv, is, tm);
		MOVE_SPEED = (int) (12 * GameManager.speedFactor);
		WALK_SPEED = (int) (6 * GameManager.speedFactor);
		JUMP = (int) (50 * GameManager.speedFactor);
		JUMPW = (int) (38 * GameManager.speedFactor);
		LADER_SPEED = (int) (6 * GameManager.speedFactor);
		move_speed = MOVE_SPEED;
		skokLeftAnim = anim(172, 10, 80);
		skokRightAnim = anim(182, 10, 80);
		// Like Rozum: a 10 px wide collision box in the middle, one fifth shorter than the frame.
		colisionDestX = (int) (width / 2f - 5f);
		// For a 40 x 50 frame, colisionDestX is 15 and the box is 10 by 40 (50 - 10).
		setColisionWH(10f, height - (int) (height / 5f));
	}

	/**
	 * The frames run from first to first + count - 1, so anim(172, 10, 80) gives 172 to 181. freq
	 * goes unchanged to Animation.
	 */
	private static Animation anim(int first, int count, int freq) {
		ArrayList<Integer> frames = new ArrayList<Integer>();
		for (int i = first; i < first + count; i++)
			frames.add(i);
		return new Animation(frames, freq);
	}

	// The frame of a move: ladder, water, air or ground.
	private void move(Animation ground, Animation swim, Animation dive, Animation air, int elapsedTime) {
		// The order sets priority: a ladder beats water, diving beats swimming, and air beats
		// ground.
		if (laderNow)
			idAnim = lader.getNextId(elapsedTime, false);
		else if (nurkowanie)
			idAnim = dive.getNextId(elapsedTime, false);
		else if (plywa)
			idAnim = swim.getNextId(elapsedTime, false);
		else if (!colisionOnFloor)
			idAnim = air.getNextId(elapsedTime, false);
		else
			idAnim = ground.getNextId(elapsedTime, false);
		// Player.updateMe reads move_speed before it calls actionLeft or actionRight, so slowing
		// in water takes effect on the next pass.
		move_speed = plywa || nurkowanie ? WALK_SPEED : MOVE_SPEED;
	}

	@Override
	protected void actionLeft(int elapsedTime) {
		standLeft = true;
		standRight = false;
		move(left, swimLeft, diveLeft, skokLeftAnim, elapsedTime);
	}

	@Override
	protected void actionRight(int elapsedTime) {
		standLeft = false;
		standRight = true;
		move(right, swimRight, diveRight, skokRightAnim, elapsedTime);
	}

	@Override
	protected void actionUp(int elapsedTime) {
		// destY is added after the mask checks of this pass. laderNow makes the next pass zero
		// jump, so she hangs on the ladder with no gravity.
		if (skillLader) {
			laderNow = true;
			destY -= LADER_SPEED * elapsedTime / 100f;
			idAnim = lader.getNextId(elapsedTime, false);
		} else if (plywa || nurkowanie) {
			// She swims up, and out of the water from its surface.
			skillJump = true;
			jump = JUMPW;
		} else if (colisionOnFloor && !skillJump) {
			tiledMap.sfx.playSkok(R.raw.skok);
			jump = JUMP * jumpMn;
			skillJump = true;
		}
	}

	@Override
	protected void actionDown(int elapsedTime) {
		// skillLaderDown comes from standing on a ladder top (tile 10), so she can climb down from
		// above.
		if (skillLaderDown || skillLader) {
			laderNow = true;
			laderNowDown = true;
			destY += LADER_SPEED * elapsedTime / 100f;
			idAnim = lader.getNextId(elapsedTime, false);
		} else if (colisionOnFloor) {
			// Crawling only changes the frame. The walking speed is whatever move_speed already
			// holds.
			idAnim = (standLeft ? crawlLeft : crawlRight).getNextId(elapsedTime, false);
		} else {
			actionNone(elapsedTime);
		}
	}

	@Override
	protected void actionNone(int elapsedTime) {
		// On a ladder with no input, the frame stays as it was.
		if (!laderNow)
			move(stand, standLeft ? swimLeft : swimRight, standLeft ? diveLeft : diveRight,
					standLeft ? skokLeftAnim : skokRightAnim, elapsedTime);
	}

	@Override
	protected void mesageNone(int elapsedTime) {
	}

	// Enter presses the end, when it lets her.
	@Override
	protected void actionEnter(int elapsedTime) {
		// For her, press is only set through collisionOnEndMap, so it holds an end EventSprite.
		if (press != null)
			((EventSprite) press).press();
		// Clearing touchAction makes one tap act once instead of on every pass.
		TiledMap.touchAction = 0;
	}

	// One arrow a press, from the bow at her middle, the way she faces.
	@Override
	protected void actionFire(int elapsedTime) {
		if (!laderNow && !plywa && !nurkowanie) {
			// These are the first frames of the two halves of the shoot block, 130-135 and
			// 136-141.
			idAnim = standLeft ? 130 : 136;
			TiledMap.spritesVectorErasable.add(new Strzala(context, obx + width / 2,
					getMapColisionY() + colisionH / 3, standLeft ? -1 : 1));
		}
		TiledMap.touchAction = 0;
	}

	@Override
	protected void startColision(int elapsedTime) {
	}

	@Override
	protected void actionStartColsionOnSprite(int elapsedTime) {
		// Every flag cleared here is set again only by a callback of this same pass. The enter
		// button is hidden here and shown again by showEnter.
		this.elapsedTime = elapsedTime;
		press = null;
		drzwi = null;
		colisionOnPlatform = false;
		pushBox = false;
		nojump = false;
		amortyzation = false;
		jumpPower = false;
		skillLader = false;
		skillLaderDown = false;
		colisionOnFloor = false;
		colisionOnCeiling = false;
		plywa = false;
		nurkowanie = false;
		collisionEnd = false;
		jumpMn = 1f;
		if (GameManager.pad != null && TiledMap.actualIdInVector == idINVector)
			GameManager.pad.enterShow = false;
	}

	@Override
	protected void actionColisonLeft(int id, int elapsedTime, int x, int y) {
		// Mask id 3 kills. Id 4, a wall, cancels only a move towards it.
		if (id == 3)
			changeLife(-100);
		else if (id == 4 && destX < 0)
			destX = 0;
	}

	@Override
	protected void actionColisonRight(int id, int elapsedTime, int x, int y) {
		if (id == 3)
			changeLife(-100);
		else if (id == 4 && destX > 0)
			destX = 0;
	}

	@Override
	protected void actionColisionUp(int id, int elapsedTime, int x, int y) {
		if (id == 3) {
			changeLife(-100);
		} else if (id == 4) {
			colisionOnCeiling = true;
			skillJump = false;
			// obYJ is the bottom of the ceiling tile. Player.updateMe uses it to clamp the rise,
			// so her head stops there.
			obYJ = TiledMap.maskVector.get(y).get(x).getObY() + TiledMap.pxHoneBrick;
			jump = 0;
		} else if (id == 6) {
			skillLader = true;
		}
	}

	@Override
	protected void actionColisionDown(int id, int elapsedTime, int x, int y) {
		switch (id) {
		case 3:
			changeLife(-100);
			break;
		case 6:
			skillLader = true;
			break;
		case 10:
			// A ladder top is only taken while she is not jumping up, so a jump passes through it.
			if (!skillJump) {
				skillLaderDown = true;
				skillLader = true;
			}
			break;
		case 22:
			// At the surface while the feet are less than 20 px in, deeper she dives.
			if (TiledMap.maskVector.get(y).get(x).getMapColisionY() + 20f > getMapColisionY() + colisionH) {
				plywa = true;
				tiledMap.sfx.playPlywanie();
			} else {
				nurkowanie = true;
			}
			break;
		case 23:
			nurkowanie = true;
			tiledMap.sfx.playNurkowanie();
			break;
		case 176:
		case 177:
		case 178:
		case 179:
		case 180:
		case 184:
		case 185:
		case 186:
			// Text tiles only show while she is the active hero.
			if (TiledMap.actualIdPlayer == 1)
				collsionOnText(id, x, y);
			break;
		}
	}

	@Override
	protected void actionColisionDownFloor(int id, int elapsedTime, int x, int y) {
		if (id == 3)
			changeLife(-100);
		else if (id == 4 || id == 10 && !laderNowDown)
			landOnTile(x, y);
		if (id == 10 && !laderNowDown)
			skillLaderDown = true;
	}

	@Override
	protected void actionColisonOnSprite(Sprite s, int result) {
		int id = s.getIdInStatic();
		if (id == 26) {
			collisionOnAmortization(s, result);
		} else if (id == 27) {
			collisionOnPowerJump(s, result, JUMP, R.raw.trampolina);
		} else if (id >= 46 && id <= 59) {
			collisionOnEndMap(s, result, null);
		} else if (id == 60 || id == 66) {
			collisionOnBigBox(s, result);
		} else if (id == 80 || id == 10013 && !((WykalaczkaSprite) s).getZgon() || id == 10014) {
			changeLife(-100);
		} else if (id >= 94 && id <= 99) {
			colisionOnCzajnik(s, result);
		} else if (id >= 105 && id <= 108) {
			colisionOnPlatform(s, result);
		} else if (id >= 114 && id <= 121) {
			collisionOnKrata(s, result, null, null);
		} else if (id >= 122 && id <= 125) {
			// Keys 122 to 125 map in order to the red, green, blue and yellow mini icons.
			giveKey(s, id, R.raw.zebranie_elementu, id == 122 ? LoadMapBitmap.idKeyMiniCzerwony
					: id == 123 ? LoadMapBitmap.idKeyMiniZielony
							: id == 124 ? LoadMapBitmap.idKeyMiniNiebieski : LoadMapBitmap.idKeyMiniZolty);
		} else if (id >= 133 && id <= 141) {
			((NumberSprite) s).wes();
			tabNumber[((NumberSprite) s).idInNumberTab] = true;
			// The numbers 133 to 141 map to idZeroMini plus 0 to 8, so 135 gives idZeroMini + 2.
			setStaff(id, LoadMapBitmap.idZeroMini + id - 133);
			tiledMap.sfx.playZbieranie();
		} else if (id >= 142 && id <= 169) {
			((ZbieraneSprite) s).wes();
			setStaff(id, s.getId());
			tiledMap.sfx.playZbieranie();
		} else if (id == 196) {
			colisionOnRobot(s, result, 0, 0, 0);
		} else if (id == 10011) {
			collisionOnJajo(s, result, 0, 0, 0);
		} else if (id == 10012) {
			collisionOnSluz(s, result, 0, 0, 0);
		}
	}

	/**
	 * Serce's arrow (image LoadMapBitmap.idStrzalaFire): it flies level until it meets a wall or
	 * an enemy; both it and the enemy are then hit (trafiony).
	 */
	static class Strzala extends Sprite {

		private final int kierunek;

		Strzala(Context context, float x, float y, int kierunek) {
			super(context, LoadMapBitmap.idStrzalaFire, x, y, 0, 10010);
			this.kierunek = kierunek;
			// The arrow's image is centred on the point it was given, the bow at her middle.
			obx = oldObX = x - width / 2;
			oby = oldObY = y - height / 2;
		}

		@Override
		protected void initMe() {
		}

		@Override
		protected void updateMe(int elapsedTime, int idmapvector) {
			oldObX = obx;
			// It moves one tile width every 100 ms.
			obx += kierunek * TiledMap.pxWoneBrick * elapsedTime / 100f;
			// The column checked is the one under its leading edge: the right edge when flying
			// right, the left edge when flying left.
			int x = (int) Math.floor((kierunek > 0 ? obx + width : obx) / TiledMap.pxWoneBrick);
			int y = (int) Math.floor((oby + height / 2) / TiledMap.pxHoneBrick);
			// As in Player.tile, anything outside the map counts as a wall.
			if (y < 0 || y >= TiledMap.maskVector.size() || x < 0 || x >= TiledMap.maskVector.get(y).size()
					|| TiledMap.maskVector.get(y).get(x).getId() == 4)
				trafiony();
			// One index walks both lists, and the loop does not stop at a hit. So every sprite
			// overlapping the arrow in that pass is hit.
			for (int i = 0; i < TiledMap.spritesVector.size() + TiledMap.spritesVectorErasable.size(); i++) {
				Sprite s = i < TiledMap.spritesVector.size() ? TiledMap.spritesVector.get(i)
						: TiledMap.spritesVectorErasable.get(i - TiledMap.spritesVector.size());
				if ((s instanceof EnemySprite || s instanceof WykalaczkaSprite) && s.getInMap()
						&& obx < s.getMapColisionXSprite() + s.getColisionWidthSprite()
						&& obx + width > s.getMapColisionXSprite()
						&& oby < s.getMapColisionYSprite() + s.getColisionHeightSprite()
						&& oby + height > s.getMapColisionYSprite()) {
					s.trafiony();
					trafiony();
				}
			}
		}
	}
}
