/*
 * Builds a fixed loading screen from image elements and one button and paints them. Images are
 * drawn in list order, background first, then buttons on top. The touch handlers do nothing, so
 * the button gets no input from this panel.
 */
package engine.touchpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.game.R;
import engine.game.logic.GameManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TouchPanelLoader extends TouchPanel {
	private ArrayList<ImageElemet> arrElements;
	private ArrayList<ButtonEngine> arrButtons;
	int seconds =0,minutes=0,hours=0;
	SimpleDateFormat df;
	Date d;
	public TouchPanelLoader(Context context, Activity startActivity){
		this.context =  context;

		id = 1;
		arrButtons = new ArrayList<ButtonEngine>();
		arrElements = new ArrayList<ImageElemet>();
		
		// Passing the canvas size scales the image to fill the screen; setCenter then places it at
		// the canvas centre.
		ImageElemet backGround = new ImageElemet(R.drawable.menu_bg, 0,0, GameManager.canvasW,GameManager.canvasH, context);
		backGround.setCenter();
		// These elements are placed after construction because pxW/pxH are known only once the
		// bitmap is decoded; the logo ends flush with the bottom-right corner.
		ImageElemet  logo = new ImageElemet(R.drawable.logo_tp, 0,0, context);	logo.pxX = GameManager.canvasW-logo.pxW; logo.pxY = GameManager.canvasH-logo.pxH;
		ImageElemet  hero = new ImageElemet(R.drawable.heros, 0,0, context);	hero.pxX = GameManager.canvasW2-hero.pxW/2+hero.pxW/15; hero.pxY = GameManager.canvasH2-hero.pxH/2+hero.pxH/14;
		ImageElemet napis = new ImageElemet(R.drawable.tytul, 0,0, context);	napis.pxX = GameManager.canvasW2-napis.pxW/2+hero.pxW/10; napis.pxY = napis.pxH/2;
		// The button is placed about a third of the way into the hero image, using the hero's
		// decoded size.
		ButtonEngine   zagraj = new ButtonEngine(R.drawable.laduj, R.drawable.laduj, hero.pxX+hero.pxW/3-hero.pxW/150,  hero.pxY+hero.pxH/3-hero.pxH/24, context){
			@Override
			protected void reactionUp() {
			}
		}; arrButtons.add(zagraj);
		arrElements.add(backGround); arrElements.add(hero); arrElements.add(napis); arrElements.add(logo);
	}
	public void draw(Canvas canvas, Paint paint) {
		for(int i = 0; i < arrElements.size(); i++){
			arrElements.get(i).meDraw(canvas, paint);
		}
		for(int i = 0; i < arrButtons.size(); i++){
			arrButtons.get(i).meDraw(canvas, paint);
		}
	}

	@Override
	public void touch(int touchPxX, int touchPxY) {
		
	}

	@Override
	public void touchUp(int touchPxX, int touchPxY) {
		
	}

	@Override
	public void touchPress(int touchPxX, int touchPxY) {
		
	}
	
}
