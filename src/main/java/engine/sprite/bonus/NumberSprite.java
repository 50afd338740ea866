package engine.sprite.bonus;

import android.content.Context;

import engine.cache.StaticIDMap;
import engine.sprite.Sprite;

/**
 * A digit (static ids 133 to 141 are 0 to 8). Its slot in Player.tabNumber is the index of its
 * digit in StaticIDMap.NumberVal.
 */
public class NumberSprite extends Sprite {

	public int idInNumberTab = 0;

	public NumberSprite(Context c, int id, float posx, float posy, int idmapvector, int idStatic) {
		super(c, id, posx, posy, idmapvector, idStatic);
		for (int i = 0; i < StaticIDMap.NumberVal.length; i++) {
			if (StaticIDMap.NumberVal[i] == idStatic - 133)
				idInNumberTab = i;
		}
	}

	@Override
	protected void initMe() {
	}

	@Override
	protected void updateMe(int elapsedTime, int idmapvector) {
	}

	// wez: taken, it leaves the map for good.
	public void wes() {
		setInMap(false);
		setInZabrane();
	}

}
