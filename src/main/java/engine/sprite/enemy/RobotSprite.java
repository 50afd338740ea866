package engine.sprite.enemy;

import android.content.Context;

import engine.cache.LevelDef;
import engine.cache.LoadMapBitmap;
import engine.map.TiledMap;
import engine.sprite.Animation;
import engine.sprite.Sprite;
import engine.sprite.bonus.WykalaczkaSprite;

import java.util.ArrayList;

/**
 * The level's creatures. The robot (196) walks between walls while pressed and stands
 * (robot_stanie) otherwise; the snail (192) always walks and leaves slime behind it; the birds
 * (190, 191) drop eggs on a hero below them, playing ptak_rzut; 193 throws toothpicks, a falling
 * one on a hero below and a flying one on a hero level with it. Their own sheet comes first, the
 * added sheet after it.
 */
public class RobotSprite extends EnemySprite {

	private boolean pressed = false, rzut = false;

	private int kierunek = -1;

	private long time = 0;

	Animation anim, anim2;

	public RobotSprite(Context context, int theid, float pozx, float pozy, int idVector, int idSatic) {
		super(context, theid, pozx, pozy, idVector, idSatic);
		pressed = idSatic == 192;
		int n = LoadMapBitmap.getBitmapsSprite().get(theid).size();
		int k = LevelDef.ArraySpritesDef.get(idSatic) != null ? LevelDef.ArraySpritesDef.get(idSatic).countFrameW
				* LevelDef.ArraySpritesDef.get(idSatic).countFrameH : n;
		ArrayList<Integer> temp = new ArrayList<Integer>(), temp2 = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			(i < k ? temp : temp2).add(i);
		}
		anim = new Animation(temp, 100);
		anim2 = new Animation(temp2.isEmpty() ? temp : temp2, 100);
	}

	public boolean getPressed() {
		return pressed;
	}

	@Override
	public void press() {
		pressed = !pressed;
	}

	@Override
	protected void initMe() {
	}

	@Override
	protected void updateMe(int elapsedTime, int id) {
		time += elapsedTime;
		destX = 0;
		if (idStatic == 192 || idStatic == 196) {
			if (pressed) {
				colisionOnMask(elapsedTime);
				destX = kierunek * TiledMap.pxWoneBrick * elapsedTime / (idStatic == 192 ? 1000f : 400f);
				obx += destX;
				idAnim = anim.getNextId(elapsedTime, false);
				// The snail leaves a slime where it was every second.
				if (idStatic == 192 && time > 1000) {
					time = 0;
					TiledMap.spritesVectorErasable.add(new SluzSprite(context, LoadMapBitmap.idSluzu, obx,
							oby + height - TiledMap.pxHoneBrick, 0, 10012));
				}
			} else {
				idAnim = anim2.getNextId(elapsedTime, false);
			}
			return;
		}
		if (rzut) {
			idAnim = anim2.getNextId(elapsedTime, true);
			rzut = idAnim != anim2.getFrame(anim2.getArraAnim().size() - 1);
		} else {
			idAnim = anim.getNextId(elapsedTime, false);
		}
		// A throw at most every 2 s, at the active hero.
		Sprite hero = TiledMap.spritesVector.get(TiledMap.actualIdInVector);
		float dx = hero.getObX() + hero.getWidth() / 2 - obx - width / 2, dy = hero.getObY() - oby;
		if (time < 2000)
			return;
		float v = TiledMap.pxWoneBrick / 50f;
		if (Math.abs(dx) < 2 * TiledMap.pxWoneBrick && dy > 0) {
			rzuc(idStatic == 193 ? 10014 : 10011, 0, v, obx + width / 2, oby + height);
		} else if (idStatic == 193 && Math.abs(dy) < 2 * TiledMap.pxHoneBrick && Math.abs(dx) < 8 * TiledMap.pxWoneBrick) {
			// slow enough for a hero to see it coming and raise the shield
			rzuc(10013, Math.signum(dx) * v / 4, 0, obx + width / 2, oby + height / 2);
		}
	}

	private void rzuc(int idStatic, float speedX, float speedY, float x, float y) {
		time = 0;
		rzut = true;
		anim2.reset();
		TiledMap.spritesVectorErasable.add(new WykalaczkaSprite(context, LoadMapBitmap.getIDArray(idStatic), x, y, 0,
				idStatic, speedX, speedY));
	}

	@Override
	protected void actionColisonLeft(int id, int elapsedTime, int x, int y) {
		if (id == 4 && kierunek < 0)
			kierunek = 1;
	}

	@Override
	protected void actionColisonRight(int id, int elapsedTime, int x, int y) {
		if (id == 4 && kierunek > 0)
			kierunek = -1;
	}

	@Override
	protected void actionColisionUp(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void actionColisionDown(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void startColision(int elapsedTime) {
	}

}
