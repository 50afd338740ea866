package engine.sprite.player;

import android.content.Context;

import engine.sprite.Sprite;

/**
 * A collectible (static ids 142 to 169). Frame 0 shows it in the map, frame 1 (its _mini image)
 * in the top bar once taken. Also the plain sprite of keys, shock absorbers, trampolines,
 * lethal things, kettles and platforms, which only the heroes' handlers act on.
 */
public class ZbieraneSprite extends Sprite {

	public ZbieraneSprite(Context c, int id, float posx, float posy, int idmapvector, int idStatic) {
		super(c, id, posx, posy, idmapvector, idStatic);
	}

	@Override
	protected void initMe() {
	}

	@Override
	protected void updateMe(int elapsedTime, int idmapvector) {
	}

	// wez: taken, it leaves the map for good.
	void wes() {
		setInMap(false);
		setInZabrane();
	}

}
