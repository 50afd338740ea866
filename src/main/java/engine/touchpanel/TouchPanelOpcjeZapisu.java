/*
 * Shows the menu artwork (background, title and logo) behind MenuActivty, which it starts as soon
 * as it is constructed. It lays out the same images as the main menu without the hero, and draw
 * paints them in list order. No buttons are ever added, so the touch methods iterate an empty
 * list.
 */
package engine.touchpanel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.game.MenuActivty;
import engine.game.R;
import engine.game.logic.GameManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TouchPanelOpcjeZapisu extends TouchPanel {

	private ArrayList<ButtonEngine> arrButtons;
	private ArrayList<ImageElemet> arrElements;
	SimpleDateFormat df;
	Date d;
	int seconds = 0;
	int minutes = 0;
	int hours = 0;

	public TouchPanelOpcjeZapisu(Context context) {
		// The context is assigned first because showDialog, called later in the constructor, needs
		// it to build and start the intent.
		this.context = context;
		id = 1;
		arrButtons = new ArrayList<ButtonEngine>();
		arrElements = new ArrayList<ImageElemet>();
		df = new SimpleDateFormat ("mm':'ss");
		d = new Date ();
		ImageElemet backGround = new ImageElemet(R.drawable.menu_bg, 0, 0,
				GameManager.canvasW, GameManager.canvasH, context);
		backGround.setCenter();
		
		ImageElemet logo=new ImageElemet(R.drawable.logo_tp, 0, 0, context);
		logo.pxX = GameManager.canvasW-logo.pxW;
		logo.pxY = GameManager.canvasH-logo.pxH;
		
	ImageElemet napis=new ImageElemet(R.drawable.tytul, 0, 0, context);
		// The title is centred horizontally and sits half its own height below the top edge.
		napis.pxX = GameManager.canvasW2-napis.pxW/2;
		napis.pxY = napis.pxH/2;
		

		// Starting the activity here means every construction of this panel opens MenuActivty
		// again.
		showDialog();
		arrElements.add(backGround);
		arrElements.add(napis);
		arrElements.add(logo);
		Log.d("menu", "end creat view Menu!!!!!!!!!!!!!!!!!!!");
	}
	
	
	public void showDialog()
	{

			Intent dialog = new Intent(context, MenuActivty.class);
			context.startActivity(dialog);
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
