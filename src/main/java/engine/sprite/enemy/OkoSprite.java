/*
 * Animates an idle enemy by elapsed time and, on a press, pauses map actions while the camera
 * follows a linked sprite. updateMe runs in a fixed order: it picks the frame, then consumes a
 * pending press, then advances any running camera hold. The hold is shared through the static
 * TiledMap.pauseAction flag and the linked sprite's look field. The sprite that sets pauseAction
 * is not the one that clears it. drawMe draws frame idAnim from the bitmap list stored under
 * theid.
 */
package engine.sprite.enemy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.map.TiledMap;
import engine.sprite.Animation;

import java.util.ArrayList;

/**
 * Loops a short idle animation and, once the timer passes 9 s, plays a longer one before starting
 * over. A press hands a camera hold to the sprite in eventSprite.
 */
public class OkoSprite extends EnemySprite {

	private boolean pressed = false;
	private boolean look;

	/**
	 * Milliseconds summed over updates. It is reset only when stand2 reaches its last frame.
	 */
	private long time = 0;
	/**
	 * Milliseconds of the current camera hold. It grows only while look is true.
	 */
	private int time2 = 0;
	Animation stand, stand2;

	public OkoSprite(Context context, int theid, float pozx,
                     float pozy, int idVector, int idSatic, Integer idStaticEvent) {
		super(context, theid, pozx, pozy, idVector, idSatic);
		// Wraps the single event id in an array. A null Integer would throw here on unboxing.
		this.idStaticEvent = new int[] { idStaticEvent };

		initMe();
		pressed = false;

		ArrayList<Integer> tempstand = new ArrayList<Integer>();
		tempstand.add(0);
		tempstand.add(1);
		tempstand.add(2);
		tempstand.add(3);
		tempstand.add(4);
		tempstand.add(5);
		tempstand.add(6);
		tempstand.add(7);
		tempstand.add(8);
		tempstand.add(9);
		// Frames 0 to 9 form the short loop, and frames 10 to 29 below form the long one.
		stand = new Animation(tempstand, 100);

		ArrayList<Integer> tempstand2 = new ArrayList<Integer>();
		tempstand2.add(10);
		tempstand2.add(11);
		tempstand2.add(12);
		tempstand2.add(13);
		tempstand2.add(14);
		tempstand2.add(15);
		tempstand2.add(16);
		tempstand2.add(17);
		tempstand2.add(18);
		tempstand2.add(19);
		tempstand2.add(20);
		tempstand2.add(21);
		tempstand2.add(22);
		tempstand2.add(23);
		tempstand2.add(24);
		tempstand2.add(25);
		tempstand2.add(26);
		tempstand2.add(27);
		tempstand2.add(28);
		tempstand2.add(29);
		stand2 = new Animation(tempstand2, 100);
	}

	@Override
	public void press() {
		pressed = true;
		Log.d("OKO", "press OKO");
	}

	@Override
	protected void initMe() {
		setColisionWHSprite(width, height);
		setColisionWH(width, height);
		setWH(width, height);
	}

	@Override
	protected void updateMe(int elapsedTime, int id) {
		time += elapsedTime;
		// With 16 ms updates, time becomes 9008 after 563 updates, and stand2 takes over from then
		// on.
		if (time > 9000) {
			idAnim = stand2.getNextId(elapsedTime, false);
			// The 9 s count restarts only once getNextId returns 29, the last id in tempstand2.
			if (29 == idAnim) {
				time = 0;
				stand2.reset();
			}
		} else {
			idAnim = stand.getNextId(elapsedTime, false);
		}
		// eventSprite must be an OkoSprite or the cast throws. The hold then runs in that sprite's
		// update, not in this one's.
		if (pressed) {
			TiledMap.pauseAction = true;
			((OkoSprite) eventSprite).look = true;
			// The flag is cleared here, so one press triggers one hold.
			pressed = false;
			TiledMap.centerScreenToPlayerUpdate(eventSprite);
		}

		if (look) {
			time2 += elapsedTime;
			TiledMap.centerScreenToPlayerUpdate(id);

			// With 16 ms updates, time2 becomes 3008 after 188 updates, and only then are actions
			// resumed.
			if (time2 > 3000) {
				TiledMap.pauseAction = false;
				time2 = 0;
				look = false;
			}
		}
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
		canvas.drawBitmap(LoadMapBitmap.getBitmapsSprite().get(theid).get(idAnim), getX(),
				getY(), paint);
	} 

	@Override
	protected void startColision(int elapsedTime) {
	}

}
