/*
 * A door sprite that, when opened with the matching key id, animates its frames forward, releases
 * the sprite held inside it and hides its lock; closing plays the frames back and hides that
 * sprite again. On the first update where found is set and an overlapping map sprite exists, it
 * captures the first one as its contents, and the scan then stops. Some static ids also shrink the
 * collision height frame by frame until it reaches zero. pressed and change form a handshake: a
 * new press is accepted only after the last animation reached an end.
 */
package engine.sprite.bonus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.map.TiledMap;
import engine.sprite.Animation;
import engine.sprite.Sprite;

import java.util.ArrayList;

public class DrzwiSprite extends Sprite {

	Animation anim;

	Integer idKludka = 0;

	Sprite idInside = null;
	
	Integer idBackground;
	
	boolean pressed = false;

	boolean change = true;

	boolean drawKludka = true;
	
	boolean update = true;
	
	boolean found = false;
	
	private int x_kludka = 0;
	
	float colisionWtemp;
	
	ArrayList<Sprite> arrayIdInside;
	
	Integer idKey;
	
	

	public DrzwiSprite(Context context, int theid, float posx, float posy,
			int idInVector, int idSatic, int idKludka,
			Integer idBackground, int idKey, int align, boolean found) {
		super(context, theid, posx, posy, idInVector, idSatic);

		this.idKludka = idKludka;
		
		this.idBackground = idBackground;
		
		this.idKey = idKey;
		
		creatAnim();

		this.setColisionWH(LoadMapBitmap.getBitmapsSprite().get(theid)
				.get(idAnim).getWidth(), LoadMapBitmap.getBitmapsSprite()
				.get(theid).get(idAnim).getHeight() + 20);
		
		arrayIdInside = new ArrayList<Sprite>();

		this.found = found;
		
		this.setWH(0);

		// This width is taken after setWH(0) and is 15 pixels wider; the closing resize reuses it
		// every frame.
		colisionWtemp = this.getWidth() + 15;
		
		this.initMe();
	}

	private void creatAnim() {

		ArrayList<Integer> temp_ar = new ArrayList<Integer>();

		for (int i = 0; i < LoadMapBitmap.getBitmapsSprite().get(theid).size(); i++) {
			temp_ar.add(i);
		}
		this.anim = new Animation(temp_ar, 100);

	}
	
	@Override
	protected void initMe() {
		
		if (idStatic == 109 || idStatic == 111	|| idStatic == 110 || idStatic == 112)
		{
			// Shifts the lock left of centre for these ids; a width of 96 gives 48 - 32 = 16, so
			// x_kludka is -16.
			x_kludka = (int) (-1 * (width / 2 - width / 3));
		}
	}
	
	// Collects the other sprites that overlap this door's collision box.
	private ArrayList<Sprite> findIDonMASK() {

		ArrayList<Sprite> temp = new ArrayList<Sprite>();

		for (int i = 0; i < TiledMap.spritesVector.size(); i++) {

			if (TiledMap.spritesVector.get(i).getId() != theid) {

				// Overlap test with two pixels of slack below the box; sprites whose id equals
				// theid, this one included, are skipped.
				if (((this.getColisionX() + this.getColisionWidth() >= TiledMap.spritesVector
						.get(i).getX()) & (this.getColisionX() < (TiledMap.spritesVector
						.get(i).getX() + TiledMap.spritesVector.get(i)
						.getWidth())))
						& ((this.getColisionY() + this.getColisionHeight() + 2 >= TiledMap.spritesVector
								.get(i).getY()) & (this.getColisionY() < (TiledMap.spritesVector
								.get(i).getY() + TiledMap.spritesVector.get(i)
								.getHeight())))) {

					temp.add(TiledMap.spritesVector.get(i));

				}
			}
		}

		return temp;
	}

	
	@Override
	protected void updateMe(int elapsedTime, int id) {
		
		if (update & found)
		{
			arrayIdInside = findIDonMASK();
			
			if (arrayIdInside != null && arrayIdInside.size() > 0)
			{
				Log.d("DRZWISPRITE","found id:" + arrayIdInside.get(0).getId() + ", in:" + idStatic);
				
				update = false;
				
				idInside = arrayIdInside.get(0);
				
				// The held sprite is lifted 15 pixels and taken off the map until the door
				// finishes opening.
				idInside.distObY(-15);
				idInside.setInMap(false);
			}
		}
		
		//zamykanie
		
		if (idStatic == 115 || idStatic == 114 || idStatic == 117 || idStatic == 116
				|| idStatic == 118 || idStatic == 120 || idStatic == 119 || idStatic == 121)
		{
			
			// Collision height drops by one seventh of the height per frame; height 70 at frame 3
			// gives 70 - 30 = 40, and the last frame sets it to 0.
			this.setColisionWHSprite(colisionWtemp, 
									getHeight() - (idAnim*(getHeight()/7)));
			
			if (idAnim == anim.getArraAnim().size() - 1)
				this.setColisionWHSprite(colisionWtemp, 
										0);
		}

		

		if (pressed) {

			drawKludka = false;

			idAnim = anim.getNextId(elapsedTime, true);


			if (idAnim == anim.getArraAnim().size() - 1 && !change) {

				if (idInside != null)
					idInside.setInMap(true);
				
				change = true;

			}

		} else {

			idAnim = anim.getBackId(elapsedTime, true);

			if (idAnim == 0 && !change) {

				drawKludka = true;

				if (idInside != null)
					idInside.setInMap(false);
				
				change = true;
			}

		}

	}

	public boolean press(int idEvent) {
		Log.d("ButtonSprite", "PTesss change=" + change);

		// idKey is unboxed for the comparison; the method returns true only when the toggle was
		// accepted, so the caller can tell whether this key opened the door.
		if (change & idKey == idEvent) {

			pressed = !pressed;

			Log.d("ButtonSprite", "PTesss pressed=" + pressed);

			change = false;
			
			return true;
			
		}
		else
			return false;
	}

	@Override
	protected void drawMe(Canvas canvas, Paint paint) {
		
		if (idBackground != null)
		{
		
			// The background uses the door's frame index, so its frame list must be at least as
			// long as the door's.
			canvas.drawBitmap(
					LoadMapBitmap.getBitmapsSprite().get(idBackground)
							.get(idAnim), this.getX(), this.getY(), paint);
		}
		

		if (idInside != null) {
			if (idInside.getInMap())
			{
				Bitmap temp_bit = LoadMapBitmap.getBitmapsSprite().get(idInside.getId())
								.get(0);
				
				// The contents are drawn behind the door frame, a quarter in from the top-left
				// corner and raised by half their own height.
				canvas.drawBitmap(temp_bit			
						,
						this.getX() + this.getWidth() / 4,
						this.getY() + this.getHeight() / 4
								- LoadMapBitmap.getBitmapsSprite()
										.get(idInside.getId()).get(0)
										.getHeight() / 2, paint);
			}
		}

		canvas.drawBitmap(
				LoadMapBitmap.getBitmapsSprite().get(theid)
						.get(idAnim), this.getX(), this.getY(), paint);

		if (drawKludka) {
			Bitmap temp_bit = LoadMapBitmap.getBitmapsSprite().get(idKludka)
					.get(0);
			
			float temp_x = x_kludka + this.getX(); 
			
			// The lock bitmap is centred on the door and moved sideways by x_kludka.
			canvas.drawBitmap(temp_bit				 
					,
				temp_x + this.getWidth() / 2
					- LoadMapBitmap.getBitmapsSprite().get(idKludka).get(0)
							.getWidth() / 2, this.getY()
				+ this.getHeight() / 2 
					- LoadMapBitmap.getBitmapsSprite().get(idKludka).get(0)
							.getHeight() / 2, paint);
		}
		
	}

}
