/*
 * Draws an on-screen joystick with an action button and a fire button, and turns touches into
 * numeric action codes. The constructor decodes the bitmaps and fixes every position from their
 * sizes and the GameManager canvas size. touchingPad hit-tests the action button, then the fire
 * button, then the joystick; it moves the knob and calls action to get a direction code. The id*
 * indices, pressed flags and knob position persist between calls until resetJoy, and meDraw draws
 * from them.
 */
package engine.touchpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.game.R;
import engine.game.logic.GameManager;
import engine.map.TiledMap;

public class Pad {

	int pozX, pozY = 0;
	/**
	 * x0j/y0j is the knob's resting top-left, centred on the background; x00/y00 is the
	 * background's centre, which touch angles are measured from.
	 */
	int x0,y0,x0j,y0j, x00, y00, enterX,enterY,fireX,fireY;
	int idJoy = 0, idEnter = 0, idFire = 0;
	public boolean enterShow = false;
	public boolean enterPressed = false;
	public boolean firePressed = false;
	public boolean joy_pressed = false;
	int joyY, joyX;
	Bitmap background, button;;//obrazki do zrobienia pada
	Bitmap[] fire, enter,joy;//obrazki przyciskow (ogien 4, enter 2, joy 2), false/true
	Context context;
	/**
	 * Distance in pixels that the knob's top-left is pushed from its resting position toward the
	 * touch.
	 */
	final int PR;
	int tempCount,tempW,tempH,joyH2;
	/**
	 * Sector boundaries sit 22.5 degrees either side of each of eight directions, with angles
	 * counted counterclockwise from the right as seen on screen, so up is 90 and down is 270.
	 */
	final float DEG_RIGHT = 337.5f;	final float DEG_UP_RIGHT = 22.5f;	final float DEG_UP = 67.5f;
	final float DEG_UP_LEFT = 112.5f; final float DEG_LEFT = 157.5f; final float DEG_DOWN_LEFT = 202.5f;
	final float DEG_DOWN = 247.5f; final float DEG_DOWN_RIGHT = 292.5f;
	
	public Pad(Integer resBackGround, Integer resButton, Integer resJoy,
			Context context, int pozX, int pozY) {
		this.context = context;
		this.pozX = pozX+10;
		this.pozY = pozY;
		background = creatBitmap(resBackGround, context);
		button = creatBitmap(resButton, context);
		joy = new Bitmap[2];
		joy[0] = creatBitmap(resJoy, context);
		joy[1] = creatBitmap(R.drawable.joy_s, context);
		fire = new Bitmap[4];
		fire[0] = creatBitmap(R.drawable.strzal, context);
		fire[1] = creatBitmap(R.drawable.tarcza, context);
		fire[2] = creatBitmap(R.drawable.strzal_s, context);
		fire[3] = creatBitmap(R.drawable.tarcza_s, context);
		enter = new Bitmap[2];
		enter[0] = creatBitmap(R.drawable.akcja, context);
		enter[1] = creatBitmap(R.drawable.akcja_s, context);
		// pozY arrives as the bottom edge; the pad is lifted so its background ends 10 px above
		// it, which needs the decoded background height.
		this.pozY = pozY- background.getHeight()-10;
		x0 = this.pozX+background.getWidth()/2-button.getWidth()/2; y0 = this.pozY+background.getHeight()/2-button.getHeight()/2;
		x0j = this.pozX+background.getWidth()/2-joy[0].getWidth()/2; y0j = this.pozY+background.getHeight()/2-joy[0].getHeight()/2;
		
		x00 = this.pozX+background.getWidth()/2;
		y00 = this.pozY+background.getHeight()/2;
		
		// The fire button's bottom sits 10 px above the canvas bottom, one action-button width
		// left of the action column; the action button sits directly above that row, 10 px in from
		// the right edge.
		enterX = GameManager.canvasW - fire[0].getWidth()-10; 
		enterY = GameManager.canvasH- fire[0].getHeight()-10-fire[0].getHeight();
		fireX = GameManager.canvasW - fire[0].getWidth()-10-enter[0].getWidth(); 
		fireY = GameManager.canvasH- fire[0].getHeight()-10;
		resetJoy();
		PR = 45;
		tempCount = 16;
		tempW = joy[0].getWidth()/tempCount;
		tempH = joy[0].getHeight()/tempCount;
		joyH2 = joy[0].getHeight()/2;
	}
	private Bitmap creatBitmap(Integer res, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();	
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable 	= true;
			options.inTempStorage 	= new byte[32 * 1024];
			options.inScaled = true;
			return BitmapFactory.decodeResource(context.getResources(), res, options);
	}
	
	public void meDraw(Canvas canvas, Paint paint) {
		if(!TiledMap.pauseAction){
		if(background != null)
			canvas.drawBitmap(background, pozX, pozY, paint);
		if(button != null)
		canvas.drawBitmap(button,pozX, pozY, paint);
		if(joy != null)
		canvas.drawBitmap(joy[idJoy],joyX, joyY, paint);
		if(enterShow)
			canvas.drawBitmap(enter[idEnter], enterX , enterY, paint);
		// Only player ids 1 and 2 have a fire image; the index is player minus 1 plus idFire, so
		// player 1 uses 0 or 2 and player 2 uses 1 or 3, the higher one while pressed.
		if(TiledMap.actualIdPlayer >0 && TiledMap.actualIdPlayer < 3) {
			if( fire[TiledMap.actualIdPlayer+idFire-1] != null)
			 canvas.drawBitmap(fire[TiledMap.actualIdPlayer+idFire-1], fireX , fireY,  paint);
		}
		}
	}
	private double getDist(int x1, int y1, int x2, int y2) {
		return Math.sqrt(
				(x2*x2-2*x2*x1+x1*x1)+
				(y2*y2-2*y2*y1+y1*y1) 
				)  ;
	
	}
	/**
	 * Returns 10 when player 1 hits the fire button, a direction code while the joystick is
	 * steered, and 0 otherwise; a hit on the shown action button sets enterPressed and skips the
	 * fire and joystick checks.
	 */
	public int touchingPad(int x, int y){
		//enter
		int idAction = 0; 
		if(enterShow && x > enterX & x < enterX + enter[0].getWidth() & y > enterY & y < enterY + enter[0].getHeight())
		{
			idEnter = 1;
			enterPressed = true;
		} else {
			idEnter = 0;
			enterPressed = false;
			//fire
			if(x > fireX & x < fireX + fire[0].getWidth() & y > fireY & y < fireY + fire[0].getHeight())
			{
				if(TiledMap.actualIdPlayer >0 && TiledMap.actualIdPlayer < 3) {
					if(TiledMap.actualIdPlayer == 1){
						idFire = 2;
						return 10;
					}
					idFire = 2;
					firePressed = true;
					return 0;
				}
			} else {
				idFire = 0;
			}
			
			// A touch in a knob-sized box around the centre shows the highlighted knob at rest and
			// returns 0; it also keeps getDist below from being zero.
			if(x > x00-joy[0].getWidth()/2 & x < x00+joy[0].getWidth()/2 & y > y00-joy[0].getHeight()/2 & y < y00+joy[0].getHeight()/2)
			{//zaznacz srodek
				
				idJoy = 1;
				
				joyX = x0j; joyY = y0j;
			} else {
				// The box is the background widened by a quarter of its size on every side;
				// joy_pressed stays set after the finger leaves it until resetJoy, so a drag
				// anywhere keeps steering.
				if(x > pozX-background.getWidth()/4 & x < pozX+background.getWidth()+background.getWidth()/4 & y > pozY-background.getHeight()/4 & y < pozY+background.getHeight()+background.getHeight()/4 
					)
				{ // dotkniety miejsc poza srodkiem
					joy_pressed = true;
				            
				}
				if(joy_pressed) {
					//argument arccos
					double cosX = (double)(x-x00)/getDist(x00,y00,x,y); 
					
					//arccos(x_rzeczywiste/promien...)
					double alfaX =  Math.acos(cosX);
					
					double sinY = (double)(y-y00)/getDist(x00,y00,x,y);
					//arcsin(y_rzeczywiste/promien...)
					double alfaY =  Math.asin(sinY);
					// acos and asin undo the cosine and sine taken above, so the knob moves PR px
					// along the unit vector from the centre to the touch: 30 px right and 40 px
					// below centre gives distance 50, and the knob moves 27 px right and 36 px
					// down from rest.
					joyX = (int)(Math.cos(alfaX)*((double)PR)+(double)x0j);
					joyY = (int)(Math.sin(alfaY)*((double)PR)+(double)y0j);
					
					// zaznacz miejsce
					idJoy = 1;
					//ograniczenia y
					if(joyY < pozY-joy[0].getHeight() )  
						joyY = pozY-joy[0].getHeight()/2;
	
					idAction = action((float)radToDeg(alfaX), (float)radToDeg(alfaY));
				}
			}
		}
		return idAction;
	}
	/**
	 * acos gives 0..180 and cannot tell up from down, so a knob below its resting height (joyY +
	 * joyH2 equals y00 at rest) flips the angle to 360 minus it. Codes: right 2, up-right 6, up 4,
	 * up-left 7, left 1, down-left 8, down 3, down-right 9. Example: the touch 30 right and 40
	 * down gives 53.13, flipped to 306.87, which is code 9.
	 */
	public int action(float alfa_deg, float alfa_degY){
		int idAction = 0;
		if(joyY + joyH2  > y00){
			alfa_deg = 360-alfa_deg;
		}
		if(alfa_deg >= 0 & alfa_deg < DEG_UP_RIGHT)
			idAction = 2;
		else if( alfa_deg >= DEG_RIGHT)
			idAction = 2;
		else if( alfa_deg >= DEG_UP_RIGHT & alfa_deg < DEG_UP)
			idAction = 6;
		else if( alfa_deg >= DEG_UP & alfa_deg < DEG_UP_LEFT)
			idAction = 4;
		else if( alfa_deg >= DEG_UP_LEFT & alfa_deg < DEG_LEFT)
			idAction = 7;
		else if( alfa_deg >= DEG_LEFT & alfa_deg < DEG_DOWN_LEFT)
			idAction = 1;
		else if( alfa_deg >= DEG_DOWN_LEFT & alfa_deg < DEG_DOWN)
			idAction = 8;
		else if( alfa_deg >= DEG_DOWN & alfa_deg < DEG_DOWN_RIGHT)
			idAction = 3;
		else if( alfa_deg >= DEG_DOWN_RIGHT & alfa_deg < DEG_RIGHT)
			idAction = 9;	
		return idAction;
	}
	public static double degToRad(int deg){
	  return deg*Math.PI/180.0;
	}
	
	public static double radToDeg(double rad){
	  return 180.0*rad/Math.PI;
	}
	/**
	 * Puts the knob back at rest, clears the highlight indices and ends a joystick drag;
	 * enterPressed and firePressed are left as they are.
	 */
	public void resetJoy() {
		joyX = x0j;
		joyY = y0j;
		idFire = 0; 
		idEnter = 0; 
		idJoy = 0; 
		joy_pressed = false;
	}
	public void setJoyX(int x){
		this.joyX = x;
	}
	public void setJoyY(int y){
		this.joyY = y;
	}
	public void setX(int x) {
		this.pozX = x;
	}
	public void setY(int y) {
		this.pozY = y;
	}
}
