/*
 * An end-point sprite that plays its frame strip forward on press and back on release. It fires
 * its event once at each end and switches a light bitmap drawn above it between frames 0 and 1. A
 * press is taken only once updateMe has set change back to true, so presses made mid-animation are
 * ignored.
 */
package engine.sprite.bonus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.sprite.Animation;

import java.util.ArrayList;

public class EndSprite extends EventSprite {
	Animation anim;

	Integer idLight = 0;

	Integer idAnimLight = 0;

	public EndSprite(Context context, int theid, float posx, float posy,
			int idInVector, int idSatic, int[] idStaticEvent, Integer idLight) {
		super(context, theid, posx, posy, idInVector, idSatic);

		this.idStaticEvent = idStaticEvent;

		this.idLight = idLight;

		creatAnim();

		// The collision box matches the current frame exactly, with no extra height.
		this.setColisionWH(LoadMapBitmap.getBitmapsSprite().get(theid)
				.get(idAnim).getWidth(), LoadMapBitmap.getBitmapsSprite()
				.get(theid).get(idAnim).getHeight());

		this.initMe();
	}

	private void creatAnim() {

		ArrayList<Integer> temp_ar = new ArrayList<Integer>();
		
		for (int i = 0; i < LoadMapBitmap.getBitmapsSprite().get(theid).size(); i++) {
			temp_ar.add(i);
		}
		this.anim = new Animation(temp_ar, 120);
	}

	@Override
	protected void initMe() {

		// Only these static ids mark the sprite as a button.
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

				// When event is null, only the light frame and the change flag are updated.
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

		// The sprite's own frame is skipped when theid is 0 or negative, while the light can still
		// be drawn.
		if (theid > 0) {
			canvas.drawBitmap(LoadMapBitmap.getBitmapsSprite().get(theid)
					.get(idAnim), this.getX(), this.getY(), paint);
		}
		
		if (idLight != null)
		{		
			canvas.drawBitmap(LoadMapBitmap.getBitmapsSprite().get(idLight)
				.get(idAnimLight), this.getX() + this.getWidth() / 2 - 20,
				this.getY()
						- LoadMapBitmap.getBitmapsSprite().get(idLight)
								.get(idAnimLight).getHeight(), paint);
		}

	}

}
