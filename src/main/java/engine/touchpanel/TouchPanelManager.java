/*
 * Builds the in-game top bar: two player selection buttons, a pause button, a bar background and a
 * time box. Its draw paints the map timer, mini keys, number icons and staff items over them.
 * Touch, release and press events are forwarded to every button in list order. The constructor
 * also hands the bar height and the player button height to TiledMap, and the two player buttons
 * keep their push flags mutually exclusive in step with TiledMap.actualIdPlayer.
 */
package engine.touchpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.cache.StaticIDMap;
import engine.game.MainGamePanel;
import engine.game.R;
import engine.game.logic.GameManager;
import engine.map.TiledMap;
import engine.sprite.player.Player;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class TouchPanelManager extends TouchPanel {
	private ArrayList<ImageElemet> arrElements;
	private ArrayList<ButtonEngine> arrButtons;
	private final MainGamePanel mgp2;
	ButtonPlayer serce, rozum;
	int seconds =0,minutes=0,hours=0;
	ImageElemet belka, timeBg;
	SimpleDateFormat df;
	Date d;
	public TouchPanelManager(Context context, MainGamePanel mgp){
		this.context =  context;
		arrButtons = new ArrayList<ButtonEngine>();
		arrElements = new ArrayList<ImageElemet>();
		mgp2 = mgp;

		df = new SimpleDateFormat("mm':'ss");
		// TimeMap is a length of time, not a moment: no zone may shift it.
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		d = new Date();
		// Selecting a player sets TiledMap.actualIdPlayer, centres the view on it and clears the
		// other button's push flag; rozum is referenced before it is assigned, which works because
		// reactionUp runs only after construction.
		serce = new ButtonPlayer(R.drawable.serce_glowa, R.drawable.serce_glowa_aktywne, 0,0, context){

			@Override
			protected void reactionUp() {
				TiledMap.actualIdPlayer = 1;
				TiledMap.centerScreenToPlayer(TiledMap.actualIdPlayer);
				rozum.push = false;
				push = true;
			}

		};
		rozum = new ButtonPlayer(R.drawable.rozum_glowa, R.drawable.rozum_glowa_aktywne, 0,0, context){

			@Override
			protected void reactionUp() {
				TiledMap.actualIdPlayer = 2;
				TiledMap.centerScreenToPlayer(TiledMap.actualIdPlayer);
				serce.push = false;
				push = true;
			
			}

		};

		// rozum goes to the right edge while serce stays at 0,0; the push flag starts on the
		// button for the current player, serce for any id but 2.
		rozum.pxX = GameManager.canvasW - rozum.background.getWidth();
		if(TiledMap.actualIdPlayer == 2)
			rozum.push = true;
		else serce.push = true;
		ButtonEngine   pause = new ButtonEngine(R.drawable.pauza, R.drawable.pauza, GameManager.canvasW/2+25,  0, context){
			@Override
			protected void reactionUp() {
				//pauza
				Log.d("ksdkdkds", "press menu");
				mgp2.getGameManager().pause = true;
				mgp2.getGameManager().pause(null);
			}
		};
		// The bar is first decoded at natural size. pxW is then set to the canvas width and it is
		// decoded again; with pxH now positive, it scales to the canvas width at its own height.
		belka = new ImageElemet(R.drawable.top_bar, 0,0, -1,-1, context);
		belka.pxW = GameManager.canvasW;
		belka.creatBackground(R.drawable.top_bar);
		
		
		timeBg = new ImageElemet(R.drawable.time_bg, 0,0, -1,-1, context);
		timeBg.pxX = GameManager.canvasW2+GameManager.canvasW2/4;
		timeBg.pxY = belka.pxH/2-timeBg.pxH/2;
		TiledMap.startMapY = belka.pxH;
		TiledMap.startMapYTouch = rozum.pxH;
		arrButtons.add(serce); arrButtons.add(rozum);
		arrButtons.add(pause); 
		arrElements.add(belka);  arrElements.add(timeBg); 

	}

	public void draw(Canvas canvas, Paint paint) {
		for(int i = 0; i < arrElements.size(); i++){
			arrElements.get(i).meDraw(canvas, paint);
		}
		for(int i = 0; i < arrButtons.size(); i++){
			arrButtons.get(i).meDraw(canvas, paint);
		}
		paint.setColor(Color.WHITE);
		paint.setTextSize(18.0f);
		paint.setTextAlign(Align.CENTER);
		// TimeMap is read as milliseconds and shown as mm:ss, so 125000 shows 02:05; hours are not
		// printed, so 3725000 also shows 02:05.
		d.setTime(TiledMap.TimeMap);
		canvas.drawText(df.format(d),GameManager.canvasW2+GameManager.canvasW2/4+timeBg.pxW/2, belka.pxH-belka.pxH/4,  paint);
		// Loops over arrayKey's size but reads arrayKeyMini, so both lists must be the same
		// length; mini keys start 3 px right of serce, each 2 px past the previous one's width.
		for(int i = 0; i < Player.arrayKey.size(); i++){
			
				Bitmap bitmapStaff_1 = LoadMapBitmap.getBitmapsSprite().get(Player.arrayKeyMini.get(i)).get(0);
				int w = serce.pxX+serce.pxW+3;
				int pxXTemp = w+ i*(LoadMapBitmap.getBitmapsSprite().get(Player.arrayKeyMini.get(i)).get(0).getWidth()+2);
				canvas.drawBitmap(bitmapStaff_1, 
						pxXTemp, 
						belka.pxH/2-LoadMapBitmap.getBitmapsSprite().get(Player.arrayKeyMini.get(i)).get(0).getHeight()/2,  paint);
				
			
		}
		for(int i = 0; i < Player.tabNumber.length; i++){
			if(Player.tabNumber[i]){
				// Number icons start at serce's width plus four mini red key widths with 4 px each
				// plus 5 px, then one icon width per index.
				Bitmap bitmapStaff_1 = LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.getIDArray(StaticIDMap.NumberVal[i]+10020)).get(0);
				int pxXTemp = (i*(LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.getIDArray(10020)).get(0).getWidth())) + serce.background.getWidth();
				canvas.drawBitmap(bitmapStaff_1, 
						pxXTemp+(4*(LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.idKeyMiniCzerwony).get(0).getWidth()+4))+5, 
						belka.background.getHeight()/2-LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.getIDArray(10020)).get(0).getHeight()/2, 
						 paint);
				
			}
		}
		for(int i = 0; i < Player.staff.size(); i++){
			// Staff values from 133 to 141 inclusive are not drawn; other items use frame 1 of
			// their sprite and the same starting x as the number icons.
			if(Player.staff.get(i) < 133 || Player.staff.get(i) > 141){
				Bitmap bitmapStaff_1 = LoadMapBitmap.getBitmapsSprite().get(Player.staffid.get(i)).get(1);
				int pxXTemp = (i*(LoadMapBitmap.getBitmapsSprite().get(Player.staffid.get(i)).get(1).getWidth())) + serce.background.getWidth();
				canvas.drawBitmap(bitmapStaff_1, 
						pxXTemp+(4*(LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.idKeyMiniCzerwony).get(0).getWidth()+4))+5, 
						belka.background.getHeight()/2-LoadMapBitmap.getBitmapsSprite().get(Player.staffid.get(i)).get(1).getHeight()/2, 
						 paint);
				
			}
		}
	}

	@Override
	public void touch(int touchPxX, int touchPxY) {
		// No hit test is done here; every button gets each event.
		for(int i = 0; i < arrButtons.size(); i++){
			arrButtons.get(i).action(touchPxX, touchPxY);
		}
	}

	@Override
	public void touchUp(int touchPxX, int touchPxY) {
		for(int i = 0; i < arrButtons.size(); i++){
			arrButtons.get(i).actionUp(touchPxX, touchPxY);
		}
	}

	@Override
	public void touchPress(int touchPxX, int touchPxY) {
		for(int i = 0; i < arrButtons.size(); i++){
			arrButtons.get(i).actionPress(touchPxX, touchPxY);
		}
	}
}
