/*
 * Builds a small pop-up with a background a third of the canvas wide and half of it high, two
 * buttons and one line of caller-supplied text. It does not extend TouchPanel and forwards only
 * plain touches, so its buttons override reaction() rather than reactionUp().
 */
package engine.touchpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.game.R;
import engine.game.logic.GameManager;
import engine.map.TiledMap;

import java.util.ArrayList;

public class TouchPanelManagerPopap {

	private ArrayList<ButtonEngine> arrButtons;
	private ArrayList<ImageElemet> arrElements;
	private ImageElemet background;
	private String text;

	public TouchPanelManagerPopap(Context context, ButtonEngine buttonNext, String pText) {
		arrButtons = new ArrayList<ButtonEngine>();
		arrElements = new ArrayList<ImageElemet>();

		text = pText;
		ButtonEngine buttonJeszczeRaz = new ButtonEngine(R.drawable.jeszcze_raz,
				GameManager.canvasW / 2, GameManager.canvasH / 2, -1,-1, context) {
			@Override
			protected void reaction() {
				TiledMap.testReset();
			}
		};

		ButtonEngine buttonDalej = new ButtonEngine(R.drawable.dalej,
				GameManager.canvasW / 2 - 70, GameManager.canvasH / 2,-1,-1, context) {
			@Override
			protected void reaction() {
				buttonNext.reaction();
			}
		};

		background = new ImageElemet(R.drawable.ingame_bg, GameManager.canvasW / 2
				- (GameManager.canvasW / 6),
				GameManager.canvasH / 2 - (GameManager.canvasH / 4), 
				GameManager.canvasW / 3,
				GameManager.canvasH / 2,
				context);

		arrButtons.add(buttonJeszczeRaz);
		arrButtons.add(buttonDalej);
	}

	public void draw(Canvas canvas, Paint paint) {
		int i;

		background.meDraw(canvas, paint);

		for (i = 0; i < arrElements.size(); i++)
			arrElements.get(i).meDraw(canvas, paint);

		for (i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).meDraw(canvas, paint);

		paint.setTextSize(20);
		// The text starts a seventh of the canvas width left of centre and a fifth of its height
		// above it, using whatever alignment the shared Paint already has.
		canvas.drawText(text, GameManager.canvasW / 2 - GameManager.canvasW / 7, GameManager.canvasH / 2 - GameManager.canvasH / 5, paint);
	}

	public void touch(int pxX, int pxY) {
		Log.d("SDFSDF", "PRESS RESET");
		int i;
		for (i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).action(pxX, pxY);
	}
	

}
