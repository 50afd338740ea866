package engine.sprite.enemy;

import android.content.Context;

import engine.map.TiledMap;
import engine.sprite.Sprite;

/**
 * Base of the level's creatures. colisionOnMask(int) hands the mask tile beside, above and
 * below the collision box to the matching tile handler, with its column and row.
 */
public abstract class EnemySprite extends Sprite {

	public EnemySprite(Context context, int theid, float pozx, float pozy, int idVector, int idSatic) {
		super(context, theid, pozx, pozy, idVector, idSatic);
	}

	public abstract void press();

	protected abstract void actionColisonLeft(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisonRight(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisionUp(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisionDown(int id, int elapsedTime, int x, int y);

	protected abstract void startColision(int elapsedTime);

	void colisionOnMask(int elapsedTime) {
		startColision(elapsedTime);
		float w = TiledMap.pxWoneBrick, h = TiledMap.pxHoneBrick;
		// The middle column and row of the box, and the cells one pixel past each of its sides.
		int x = (int) Math.floor((getMapColisionX() + colisionW / 2) / w);
		int y = (int) Math.floor((getMapColisionY() + colisionH / 2) / h);
		int l = (int) Math.floor((getMapColisionX() - 1) / w);
		int r = (int) Math.floor((getMapColisionX() + colisionW + 1) / w);
		int u = (int) Math.floor((getMapColisionY() - 1) / h);
		int d = (int) Math.floor((getMapColisionY() + colisionH + 1) / h);
		actionColisonLeft(tile(l, y), elapsedTime, l, y);
		actionColisonRight(tile(r, y), elapsedTime, r, y);
		actionColisionUp(tile(x, u), elapsedTime, x, u);
		actionColisionDown(tile(x, d), elapsedTime, x, d);
	}

	// Mask id of a cell; outside the map counts as wall (4).
	static int tile(int x, int y) {
		if (y < 0 || y >= TiledMap.maskVector.size() || x < 0 || x >= TiledMap.maskVector.get(y).size())
			return 4;
		return TiledMap.maskVector.get(y).get(x).getId();
	}

}
