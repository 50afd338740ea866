package engine.sprite.bonus;

import android.content.Context;

import engine.cache.LoadMapBitmap;
import engine.map.TiledMap;
import engine.sprite.Sprite;

/**
 * A thrown thing: the flying toothpick (10013), the falling one (10014) and the egg (10011). It
 * starts with its top middle at posx, posy, moves speedX, speedY px per ms and dies where it
 * meets a wall or leaves the map. A killed toothpick (zgon) drops down and no longer hurts.
 */
public class WykalaczkaSprite extends Sprite {

	private boolean zgon = false;

	private float speedX, speedY;

	public WykalaczkaSprite(Context c, int id, float posx, float posy, int idmapvector, int idStatic,
			float speedX, float speedY) {
		super(c, id, posx, posy, idmapvector, idStatic);
		obx = oldObX = posx - width / 2;
		oby = oldObY = posy;
		this.speedX = speedX;
		this.speedY = speedY;
	}

	@Override
	protected void initMe() {
	}

	@Override
	protected void updateMe(int elapsedTime, int idmapvector) {
		oldObX = obx;
		oldObY = oby;
		destX = speedX * elapsedTime;
		destY = speedY * elapsedTime;
		obx += destX;
		oby += destY;
		idAnim = (allAnimationTime / 100) % LoadMapBitmap.getBitmapsSprite().get(theid).size();
		int x = (int) Math.floor((obx + width / 2) / TiledMap.pxWoneBrick);
		int y = (int) Math.floor((oby + height / 2) / TiledMap.pxHoneBrick);
		if (y < 0 || y >= TiledMap.maskVector.size() || x < 0 || x >= TiledMap.maskVector.get(y).size()
				|| TiledMap.maskVector.get(y).get(x).getId() == 4)
			changeLife(-100);
	}

	public boolean getZgon() {
		return zgon;
	}

	public void setZgon() {
		zgon = true;
		speedY = Math.abs(speedX);
		speedX = 0;
	}

}
