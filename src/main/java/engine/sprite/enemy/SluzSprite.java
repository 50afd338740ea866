/*
 * Plays a slime's full bitmap sequence through one Animation in two phases and then removes the
 * slime. It grows at frequency 400 until frame 0 comes up, then decays at 700 until the last
 * listed frame. At that point it takes 100 life. creatAnimZ runs in the constructor after super,
 * because it counts the bitmaps stored under theid.
 */
package engine.sprite.enemy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.sprite.Animation;

import java.util.ArrayList;

public class SluzSprite extends EnemySprite {

	/**
	 * True during the growth phase, and readable through isRosnie.
	 */
	private boolean rosnie = false;

	Animation rosnienie;
	Animation zanik;

	public SluzSprite(Context context, int theid, float pozx,
                      float pozy, int idVector, int idSatic) {
		super(context, theid, pozx, pozy, idVector, idSatic);
		initMe();
		rosnie = true;
		creatAnimZ();
	}

	private void creatAnimZ() {
		ArrayList<Integer> temp = new ArrayList<Integer>();
		// The frame list covers every bitmap loaded for theid, in index order.
		for (int i = 0; i < LoadMapBitmap.getBitmapsSprite().get(theid).size(); i++) {
			temp.add(i);
		}
		zanik = new Animation(temp, 2000);
		zanik.resetBackMinus();
	}

	@Override
	public void press() {
	}

	@Override
	protected void initMe() {
		setColisionWHSprite(width, height);
		setColisionWH(width, height);
		setWH(width, height);

	}

	@Override
	protected void updateMe(int elapsedTime, int id) {

		if (rosnie) {
			zanik.setFreq(400);
			idAnim = zanik.getNextId(elapsedTime, false);
			if (idAnim == 0) {
				rosnie = false;
			}
		} else {
			zanik.setFreq(700);
			idAnim = zanik.getNextId(elapsedTime, false);
			// The decay target is the frame value of the list's last entry. changeLife(-100) runs
			// on each update that lands on it.
			if (idAnim == zanik.getFrame(zanik.getArraAnim().size() - 1)) {
				Log.d("SLUSLUSSLUZSLUZ", "delete sluz");
				changeLife(-100);
			}
		}
		// Width and height follow the current frame before colisionOnMask, so collision uses the
		// frame just chosen.
		setWH(idAnim);
		colisionOnMask(elapsedTime);
	}

	public boolean isRosnie() {
		return rosnie;
	}

	@Override
	protected void actionColisonLeft(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void actionColisonRight(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void actionColisionUp(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void actionColisionDown(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void drawMe(Canvas canvas, Paint paint) {
		canvas.drawBitmap(LoadMapBitmap.getBitmapsSprite().get(theid).get(idAnim),
				getX(), getY(), paint);
	}

	@Override
	protected void startColision(int elapsedTime) {
	}

}
