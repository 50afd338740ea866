/*
 * Builds the main menu: a full-screen background, the hero, the title and a corner logo, with a
 * column of buttons on the left and a play button placed over the hero image. The constructor lays
 * everything out from the canvas size and the image sizes. draw paints the images in list order
 * and then the buttons, and the touch methods forward each event to every button. Buttons open
 * other activities; the play button picks its target from a stored setting and starts it through
 * the passed activity so that a result comes back.
 */
package engine.touchpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;

import engine.game.MenuActivty;
import engine.game.OgrzeActivty;
import engine.game.OpcjeActivty;
import engine.game.R;
import engine.game.RankingActivty;
import engine.game.ZacznijActivty;
import engine.game.logic.GameManager;
import engine.tools.DataStatic;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TouchPanelMenu extends TouchPanel {

	private ArrayList<ButtonEngine> arrButtons;
	private ArrayList<ImageElemet> arrElements;
	SimpleDateFormat df;
	Date d;
	int seconds = 0;
	int minutes = 0;
	int hours = 0;

	public TouchPanelMenu(Context context, final Activity startActivity) {
		this.context = context;
		id = 1;
		arrButtons = new ArrayList<ButtonEngine>();
		arrElements = new ArrayList<ImageElemet>();
		df = new SimpleDateFormat ("mm':'ss");
		d = new Date ();
		// The background is scaled to the whole canvas and added to the image list first, so it is
		// drawn beneath everything else.
		ImageElemet backGround = new ImageElemet(R.drawable.menu_bg, 0, 0,
				GameManager.canvasW, GameManager.canvasH, context);
		backGround.setCenter();
		
		ImageElemet logo=new ImageElemet(R.drawable.logo_tp, 0, 0, context);
		// Anchors the logo in the bottom-right corner by subtracting its own size from the canvas
		// size.
		logo.pxX = GameManager.canvasW-logo.pxW;
		logo.pxY = GameManager.canvasH-logo.pxH;
			


		ImageElemet hero=new ImageElemet(R.drawable.heros, 0, 0, context);
		hero.pxX = GameManager.canvasW2-hero.pxW/2 + hero.pxW/15;
		hero.pxY = GameManager.canvasH2-hero.pxH/2  + hero.pxH/14;

	ImageElemet napis=new ImageElemet(R.drawable.tytul, 0, 0, context);
		napis.pxX = GameManager.canvasW2-napis.pxW/2 + hero.pxW/10;
		napis.pxY = napis.pxH/2;
		
		ButtonEngine buttonRanking = new ButtonEngine(R.drawable.ranking,
				R.drawable.ranking_s, 10, 10, context) {
			@Override
			protected void reactionUp() {
				Intent dialog = new Intent(context, RankingActivty.class);
				context.startActivity(dialog);
			}
		};

		// Each button in the left column starts 10 px below the previous one's bottom edge, so the
		// order of construction fixes the layout. The link button uses a 5 px gap and is then
		// shifted right by a quarter of its width.
		ButtonEngine buttoOGrze = new ButtonEngine(R.drawable.o_grze,
				R.drawable.o_grze_s, 10, buttonRanking.pxY + buttonRanking.pxH + 10,
				context) {
			@Override
			protected void reactionUp() {
				Intent dialog = new Intent(context, OgrzeActivty.class);
				context.startActivity(dialog);
			}
		};
		ButtonEngine buttoOpcje = new ButtonEngine(R.drawable.opcje,
				R.drawable.opcje_s, 10, buttoOGrze.pxY + buttoOGrze.pxH + 10,
				context) {
			@Override
			protected void reactionUp() {
				Intent dialog = new Intent(context, OpcjeActivty.class);
				context.startActivity(dialog);
			}
		};
		
		ButtonEngine buttoFacebook = new ButtonEngine(R.drawable.fb,
				R.drawable.fb_s, 10, buttoOpcje.pxY + buttoOpcje.pxH + 5,
				context) {
			@Override
			protected void reactionUp() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplegame"));
				context.startActivity(browserIntent);
			}
		};
		buttoFacebook.pxX = buttoFacebook.pxX + buttoFacebook.pxW/4;
		ButtonEngine buttonZagraj = new ButtonEngine(R.drawable.menu_zagraj,
				R.drawable.menu_zagraj_s, hero.pxX+hero.pxW/3 - hero.pxW/150, hero.pxY+hero.pxH/3 - hero.pxH/24, context) {
			@Override
			protected void reactionUp() {
				try {
					// Only a stored value of exactly yes opens ZacznijActivty; a missing value or
					// any other text opens MenuActivty, both with request code 0 on the passed
					// activity.
					String rej = DataStatic.loadJSON("setsetset", context);
					Log.d("tpm", "REJ:" + rej);
					if (rej==null) {
						Intent dialog = new Intent(context, MenuActivty.class);
						startActivity.startActivityForResult(dialog, 0);
					} else {
						if(rej.equals("yes")) {
							Intent dialog = new Intent(context, ZacznijActivty.class);
							startActivity.startActivityForResult(dialog, 0);
						} else {
							Intent dialog = new Intent(context, MenuActivty.class);
							startActivity.startActivityForResult(dialog, 0);
						}
					}
				} catch (IOException e) {
					// A failed read also falls back to MenuActivty, but starts it through the
					// context without asking for a result.
					Intent dialog = new Intent(context, MenuActivty.class);
					context.startActivity(dialog);
					e.printStackTrace();
				}
			}
		};
		
		arrButtons.add(buttonRanking);
		arrButtons.add(buttoOGrze);
		arrButtons.add(buttoOpcje);
		arrButtons.add(buttonZagraj);
		arrButtons.add(buttoFacebook);
		
		arrElements.add(backGround);
		arrElements.add(hero);
		arrElements.add(napis);
		arrElements.add(logo);
		Log.d("menu", "end creat view Menu!!!!!!!!!!!!!!!!!!!");
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		int i;
		for (i = 0; i < arrElements.size(); i++)
			arrElements.get(i).meDraw(canvas, paint);

		for (i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).meDraw(canvas, paint);
	}

	@Override
	public void touch(int pxX, int pxY) {
		int i;
		for (i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).action(pxX, pxY);
	}

	@Override
	public void touchUp(int pxX, int pxY) {
		int i;
		for (i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).actionUp(pxX, pxY);
	}

	@Override
	public void touchPress(int pxX, int pxY) {
		int i;
		for (i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).actionPress(pxX, pxY);
	}

}
