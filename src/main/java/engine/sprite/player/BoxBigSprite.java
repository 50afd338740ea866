/*
 * Handles a large pushable box as a Player whose input actions do nothing. Its movement comes only
 * from collision handling. startColision clears per-pass flags, and while the box is jumping it
 * drifts destX toward the side it stands on. The tile handlers then set floor, ceiling, ladder,
 * swimming and diving flags by tile id and clamp destX or destY. The sprite handlers react to
 * boxes, tile 192 and pressed robots. The setters let other code switch the catch and stand-side
 * flags.
 */
package engine.sprite.player;

import android.content.Context;
import android.util.Log;

import engine.game.logic.GameManager;
import engine.map.TiledMap;
import engine.sprite.Sprite;
import engine.sprite.enemy.RobotSprite;

public class BoxBigSprite extends Player {

	private static final String TAG = "Serce";
	/**
	 * The speed scales with GameManager.speedFactor. A factor of 1.0 gives 19, which is halved to
	 * 9 in water.
	 */
	private final int MOVE_SPEED = (int) (19.0F * GameManager.speedFactor);

	public BoxBigSprite(Context context, int theid, float pozx, float pozy,
			int idInVector, int idSatic, TiledMap tiledMap) {
		super(context, theid, pozx, pozy, idInVector, idSatic, tiledMap);
		setWH(0);
		setColisionWH(width, height);

	}

	@Override
	protected void actionLeft(int elapsedTime) {
	}

	@Override
	protected void actionRight(int elapsedTime) {

	}

	@Override
	protected void actionUp(int elapsedTime) {

	}

	@Override
	protected void actionDown(int elapsedTime) {

	}

	@Override
	protected void actionNone(int elapsedTime) {

	}

	@Override
	protected void mesageNone(int elapsedTime) {

	}

	@Override
	protected void actionEnter(int elapsedTime) {

	}

	@Override
	protected void actionFire(int elapsedTime) {
	}

	@Override
	protected void startColision(int elapsedTime) {
		// Floor, ceiling, ladder and swim flags are cleared each pass, so they hold only if a tile
		// handler sets them again.
		skillLader = false;
		skillLaderDown = false;
		colisionOnFloor = false;
		colisionOnCeiling = false;
		plywa = false;
		plywag = false;

		// The drift is 6 * elapsedTime / 100 along destX. For example, 50 ms gives 3.
		if (standLeft && skillJump) {
			move_speed = 6;
			Log.d(TAG, "before destX:" + destX);

			destX -= move_speed * elapsedTime / 100;

			Log.d(TAG, "after destX:" + destX);
		} else if (standRight && skillJump) {
			Log.d(TAG, "before destX:" + destX);
			move_speed = 6;
			destX += move_speed * elapsedTime / 100;

			Log.d(TAG, "after destX:" + destX);
		}

	}

	@Override
	protected void actionColisonLeft(int id, int elapsedTime, int x, int y) {
		// Tile 4 only stops motion into the wall. Leftward destX is zeroed, and rightward motion
		// is kept.
		switch (id) {

		case 4:
			if (destX < 0) {
				destX = 0;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void actionColisonRight(int id, int elapsedTime, int x, int y) {
		switch (id) {
		case 4:
			if (destX > 0) {
				destX = 0;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void actionColisionUp(int id, int elapsedTime, int x, int y) {
		switch (id) {
		case 4:
			// The if guards only colisionOnCeiling. skillJump is cleared on any tile 4 hit from
			// above.
			if (destY < 0)
				colisionOnCeiling = true;

			skillJump = false;
			break;
		// Tiles 10 and 6 count as a ladder only while the box is not jumping.
		case 10:
			if (!skillJump) {
				skillLader = true;
			}
			break;
		case 6:
			if (!skillJump) {
				skillLader = true;
			}
			break;
		}
	}

	@Override
	protected void actionColisionDown(int id, int elapsedTime, int x, int y) {
		switch (id) {
		case 4:

			colisionOnFloor = true;

			destY = 0;
			// The box is snapped so its bottom rests on the tile top. A tile top of 320 with
			// height 64 gives obY 256.
			setObY(TiledMap.maskVector.get(y).get(x).getObY() - height);
			laderNow = false;
			break;

		case 6:
			if (!skillJump) {
				skillLader = true;
			}
			break;
		case 10:
			if (!skillJump) {
				skillLader = true;
				skillLaderDown = true;
			}
			break;
		// Tile 22 means water. It sets swimming and halves MOVE_SPEED into move_speed.
		case 22:
			plywa = true;
			clickedUp = true;
			move_speed = MOVE_SPEED / 2;

			// diving only once the tile top is not below the sprite's collision bottom
			if (!(TiledMap.maskVector.get(y).get(x).getObY() + 20 > getObY()
					+ getColisionHeight())) {
				nurkowanie = true;
			}

			// Leaving a slope in water narrows collision to a width of 10.
			if (slope) {
				slope = false;
				clickedUp = false;
				Log.d(TAG, "actionNone up");
				setWH(idAnim);
				setColisionWH(10.0F, height);
			}

			break;
		// Tile 23 starts diving with no depth check.
		case 23:

			nurkowanie = true;

			break;

		}
	}

	@Override
	protected void actionColisionDownFloor(int id, int elapsedTime, int x, int y) {

		switch (id) {
		case 4:

			colisionOnFloor = true;

			setObY(TiledMap.maskVector.get(y).get(x).getObY() - height);
			laderNow = false;
			break;

		case 10:
			if (!skillJump) {
				skillLader = true;
				skillLaderDown = true;
			}
			break;

		case 6:
			if (!skillJump) {
				skillLader = true;
			}
			break;

		}
	}

	@Override
	protected void actionStartColsionOnSprite(int elapsedTime) {
		// Sprite contact flags are reset before actionColisonOnSprite, so each pass starts with no
		// contact.
		colisionOnPlatform = false;
		colisionOnRobot = false;
		nojump = false;

	}

	@Override
	protected void actionColisonOnSprite(Sprite s, int result) {

		switch (s.getIdInStatic()) {
		// żeby się nie wbiło

		case 115:
			// Only the box that TiledMap.actualIdInVector selects is blocked.
			if (TiledMap.actualIdInVector == idINVector) {
				// Result 1 zeroes positive destX and result 2 zeroes negative destX. Motion away
				// from the other box is kept.
				if (result == 1) {
					if (destX > 0) {
						destX = 0;
					}
				} else if (result == 2) {
					if (destX < 0) {
						destX = 0;
					}
				}
			}
			break;

		case 192:
			// Any nonzero result from sprite 192 stops horizontal motion and forbids jumping.
			if (result != 0) {
				destX = 0;
				nojump = true;
			}
			break;

		case 196:

			// A robot counts only while it is pressed. Its platform state is set when its
			// getDestyX is negative with result 1, or positive with result 2.
			if (((RobotSprite) s).getPressed()) {

				colsionPlatform = s;
				if (result == 1) {
					if (s.getDestyX() < 0) {
						colisionOnRobot = true;
						nojump = true;
						skillJump = false;
					}
					if (destX > 0) {
						destX = 0;
					}
				} else if (result == 2) {
					if (s.getDestyX() > 0) {
						colisionOnRobot = true;
						nojump = true;
						skillJump = false;
					}

					if (destX < 0) {

						destX = 0;
					}
				}
			}
			break;
		}

	}

	/**
	 * This stores the value in the inherited iscCatch field.
	 */
	public void setCatch(boolean wyn) {

		iscCatch = wyn;
	}

	public void setStandLeft(boolean value) {
		standLeft = value;
	}

	public void setStandRight(boolean value) {
		standRight = value;
	}
}
