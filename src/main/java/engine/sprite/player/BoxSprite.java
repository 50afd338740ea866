/*
 * Handles a small pushable box as a Player with empty input actions. Its movement comes from
 * collision handling. actionStartColsionOnSprite opens each pass by clearing the motion and
 * contact flags and ageing a wall latch. The tile handlers then snap the box against walls,
 * ceilings and floors, or set swimming and diving. The sprite handler hands other boxes and grates
 * to collisionOnBoxSmallLeftRight and collisionOnKrata. isCollisionOnWall reports the latched wall
 * hit, and the setters expose the stand-side, jump and catch fields.
 */
package engine.sprite.player;

import android.content.Context;
import android.util.Log;

import engine.game.logic.GameManager;
import engine.map.TiledMap;
import engine.sprite.Sprite;

public class BoxSprite extends Player {

	private static final String TAG = "Serce";

	/**
	 * This is set by a wall hit in the current pass and cleared at the start of the next one.
	 */
	private boolean collisionOnWall;
	/**
	 * This is a latch for isCollisionOnWall. It stays true until count passes 4.
	 */
	private boolean collisionOnWall2;
	private final int MOVE_SPEED = (int) (19.0F * GameManager.speedFactor);
	/**
	 * This counts the pass starts that found collisionOnWall set. It is reset only when it exceeds
	 * 4.
	 */
	private int count = 0;

	public BoxSprite(Context context, int theid, float pozx, float pozy,
			int idInVector, int idSatic) {
		super(context, theid, pozx, pozy, idInVector, idSatic);

		// Except for id 60, collision is narrowed by a third and centered. Width 96 gives a
		// collision width of 64 with an offset of 16.
		if (idSatic != 60) {
			setColisionWHSprite(width - width / 3, height);
			setColisionWH(width - width / 3, height);
			colisionDestX = width / 6;
			colisionDestXSprite = width / 6;
		}else{
			setColisionWH(width, height);
		}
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
		switch (id) {

		case 4:
			if (destX < 0) {
				destX = 0;
				collisionOnWall = true;
				collisionOnWall2 = true;
				skillJump = false;
				float mapColisionX = TiledMap.maskVector.get(y).get(x)
						.getMapColisionX();

				// The box is placed against the wall's right edge, at the tile's collision x plus
				// its collision width.
				setObX(mapColisionX
						+ TiledMap.maskVector.get(y).get(x).getColisionWidth());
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
				skillJump = false;
				collisionOnWall = true;
				collisionOnWall2 = true;

				float mapColisionX = TiledMap.maskVector.get(y).get(x)
						.getMapColisionX();

				// The box is placed so its right edge meets the tile's collision x. This uses the
				// full width, not the collision width.
				setObX(mapColisionX - getWidth());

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
			if (destY < 0)
				colisionOnCeiling = true;

			skillJump = false;
			// obYJ takes the ceiling tile's top plus TiledMap.pxHoneBrick.
			obYJ = (TiledMap.maskVector.get(y).get(x).getObY()
					+ TiledMap.pxHoneBrick);

			break;
		}
	}

	@Override
	protected void actionColisionDown(int id, int elapsedTime, int x, int y) {
		switch (id) {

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

			if (slope) {
				slope = false;
				clickedUp = false;
				slopeStart = false;
				Log.d(TAG, "actionNone up");
			}

			break;
		case 23:

			nurkowanie = true;
			slopeStart = false;

			break;

		}
	}

	@Override
	protected void actionColisionDownFloor(int id, int elapsedTime, int x, int y) {

		switch (id) {
		case 4:
			destY = 0;
			// The collision bottom is set to the tile's collision top. A top of 320 with a
			// collision height of 64 gives obY 256.
			setObY(TiledMap.maskVector.get(y).get(x).getMapColisionY()-getColisionHeight());
			colisionOnFloor = true;
			// destYB is overwritten only when jumpPower is false. jumpPower is cleared at the
			// start of each pass.
			if (!jumpPower) {
				destYB = -112222;
			}
			break;

		case 10:
			// Tile 10 cancels only downward motion, so an upward jump passes through.
			if (destY > 0) {
				destY = 0;
			}
			setObY(TiledMap.maskVector.get(y).get(x).getMapColisionY()-getColisionHeight());
			
			colisionOnFloor = true;
			if (!jumpPower) {
				destYB = -112222;
			}

			break;

		}
	}

	@Override
	protected void actionStartColsionOnSprite(int elapsedTime) {
		colisionOnPlatform = false;
		colisionOnRobot = false;
		nojump = false;
		amortyzation = false;
		jumpPower = false;
		colisionOnFloor = false;
		colisionOnCeiling = false;
		plywa = false;
		plywag = false;
		nurkowanie = false;
		
		// Wall hits need not be consecutive. The fifth pass start that finds collisionOnWall set
		// makes count 5 and clears the latch.
		if (collisionOnWall) {
			count++;
		}
		if (count > 4) {
			collisionOnWall2 = false;
			count = 0;
		}
		collisionOnWall = false;
		// This runs after the latch update, so collisionOnWall is false again before the tile
		// handlers run.
		jumpMn = 1;

	}

	@Override
	protected void actionColisonOnSprite(Sprite s, int result) {

		switch (s.getIdInStatic()) {

		// Ids 60 and 66 go to the small-box handler. Ids 114 to 121 go to collisionOnKrata with
		// null extra arguments.
		case 60:
			collisionOnBoxSmallLeftRight(s, result);
			break;
		case 66:
			collisionOnBoxSmallLeftRight(s, result);
			break;

		case 114:

			collisionOnKrata(s, result, null, null);
			break;

		case 115:

			collisionOnKrata(s, result, null, null);
			break;

		case 116:

			collisionOnKrata(s, result, null, null);
			break;

		case 117:

			collisionOnKrata(s, result, null, null);
			break;

		case 118:

			collisionOnKrata(s, result, null, null);
			break;

		case 119:

			collisionOnKrata(s, result, null, null);
			break;

		case 120:

			collisionOnKrata(s, result, null, null);
			break;

		case 121:

			collisionOnKrata(s, result, null, null);
			break;

		}

	}

	public void setCatch(boolean wyn) {

		iscCatch = wyn;
	}

	public void setStandLeft(boolean value) {
		standLeft = value;
	}

	public void setStandRight(boolean value) {
		standRight = value;
	}

	public void setSkillJump(boolean value) {
		skillJump = value;
	}

	/**
	 * This writes the inherited jump field. The jumpPower flag is left unchanged.
	 */
	public void setJumpPower(int jump) {
		this.jump = jump;
	}

	public boolean isCollisionOnWall() {
		return collisionOnWall2;
	}

}
