/*
 * A trigger with no drawing of its own that runs its event when its frame strip reaches either end
 * after a press. It declares its own pressed and change, hiding any inherited fields of those
 * names, and both press and updateMe use these copies. initMe is empty and the constructor does
 * not call it.
 */
package engine.sprite.bonus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.sprite.Animation;

import java.util.ArrayList;

public class EndMapSprite extends EventSprite {
	
	Animation anim;

	Integer idLight = 0;

	Integer idAnimLight = 0;

	boolean pressed = false;

	boolean change = true;
	
	public EndMapSprite(Context context, int theid, float posx, float posy,
			int idInVector, int idSatic, int idStaticEvent, Integer idLight) {
		super(context, theid, posx, posy, idInVector, idSatic);

		// The single event id is stored as a one-element array.
		this.idStaticEvent = new int[1];
		this.idStaticEvent[0] = idStaticEvent;

		this.idLight = idLight;

		creatAnim();

		this.setColisionWH(LoadMapBitmap.getBitmapsSprite().get(theid).get(idAnim).getWidth(), LoadMapBitmap.getBitmapsSprite().get(theid).get(idAnim).getHeight());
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

	}

	@Override
	protected void updateMe(int elapsedTime, int id) {

		if (pressed) {

			idAnim = anim.getNextId(elapsedTime, true);


			if (idAnim == anim.getArraAnim().size() - 1 && !change) {

				idAnimLight = 1;

				// event.start is called without a null check, so event must be assigned before the
				// first press completes its animation.
				event.start(eventSprite);
				
				change = true;

			}

		} else {

			idAnim = anim.getBackId(elapsedTime, true);

			if (idAnim == 0 && !change) {

				idAnimLight = 0;
				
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

	}

}
