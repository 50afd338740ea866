/*
 * A switch sprite that plays its frame strip forward when pressed and backward when released. It
 * fires its event once each time the strip settles at an end, and lights an indicator bitmap above
 * itself. press only flips direction after the previous run has settled, because updateMe sets
 * change back to true only at an end frame.
 */
package engine.sprite.bonus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.sprite.Animation;

import java.util.ArrayList;

public class ButtonSprite extends EventSprite {
	Animation anim;

	Integer idLight = 0;

	Integer idAnimLight = 0;

	public ButtonSprite(Context context, int theid, float posx, float posy,
			int idInVector, int idSatic, int[] idStaticEvent, Integer idLight) {
		super(context, theid, posx, posy, idInVector, idSatic);

		this.idStaticEvent = idStaticEvent;

		this.idLight = idLight;

		creatAnim();

		// The collision box is the current frame's size with 20 added to the height, so a
		// 40-pixel-tall frame gives a 60-pixel box.
		this.setColisionWH(LoadMapBitmap.getBitmapsSprite().get(theid)
				.get(idAnim).getWidth(), LoadMapBitmap.getBitmapsSprite()
				.get(theid).get(idAnim).getHeight() + 20);

		this.initMe();
	}

	private void creatAnim() {
		ArrayList<Integer> temp_ar = new ArrayList<Integer>();

		// There is one animation step per loaded frame of this sprite's image list, in order, so
		// the last index marks the fully pressed state.
		for (int i = 0; i < LoadMapBitmap.getBitmapsSprite().get(theid).size(); i++) {
			temp_ar.add(i);
		}
		this.anim = new Animation(temp_ar, 120);
	}

	@Override
	protected void initMe() {

		if (idStatic == 38 || idStatic == 40 || idStatic == 39 || idStatic == 41) {

			this.button = true;

		}

	}

	@Override
	protected void updateMe(int elapsedTime, int id) {

		if (pressed) {

			idAnim = anim.getNextId(elapsedTime, true);


			if (idAnim == anim.getArraAnim().size() - 1 && !change) {

				idAnimLight = 1;

				if (event != null)
					event.start(eventSprite);
				
				change = true;

			}

		} else {

			idAnim = anim.getBackId(elapsedTime, true);

			if (idAnim == 0 && !change) {

				idAnimLight = 0;
				
				if (event != null)
					event.start(eventSprite);

				change = true;

			}

		}

	}

	@Override
	public void press() {
		Log.d("ButtonSprite", "PTesss change=" + change);

		if (change) {

			pressed = !pressed;

			Log.d("ButtonSprite", "PTesss pressed=" + pressed);

			change = false;
		}
	}

	@Override
	protected void drawMe(Canvas canvas, Paint paint) {

		if (theid != -1) {
			canvas.drawBitmap(LoadMapBitmap.getBitmapsSprite().get(theid)
					.get(idAnim), this.getX(), this.getY(), paint);
		}
		
		if (idLight != null)
		{		
			// The indicator uses frame 0 or 1 of the idLight list and sits on top of the sprite;
			// with x 100 and width 64 it is drawn at x 112.
			canvas.drawBitmap(LoadMapBitmap.getBitmapsSprite().get(idLight)
				.get(idAnimLight), this.getX() + this.getWidth() / 2 - 20,
				this.getY()
						- LoadMapBitmap.getBitmapsSprite().get(idLight)
								.get(idAnimLight).getHeight(), paint);
		}

	}

}
