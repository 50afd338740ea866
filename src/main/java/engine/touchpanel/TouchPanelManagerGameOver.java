/*
 * Builds and runs the screen shown after a level is lost: a centred background image, three
 * buttons along its bottom strip and a three-line message. The constructor positions everything
 * once from the canvas size and the background bitmap. draw paints the background, the extra
 * images, the buttons and then the text, in that order. The three touch methods pass each pointer
 * event to every button. Button actions reach the game through the panel passed in to return to
 * the main menu or restart, while the ranking button opens a separate activity.
 */
package engine.touchpanel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import engine.game.MainGamePanel;
import engine.game.R;
import engine.game.RankingActivty;
import engine.game.logic.GameManager;

import java.util.ArrayList;

public class TouchPanelManagerGameOver extends TouchPanel {

	private ArrayList<ButtonEngine> arrButtons;
	private ArrayList<ImageElemet> arrElements;
	private ImageElemet background;
	/**
	 * Kept in a final field so the anonymous button classes can reach its game manager when
	 * tapped.
	 */
	private final MainGamePanel mgp2;

	public TouchPanelManagerGameOver(Context context, MainGamePanel mgp) {
		this.context = context;
		arrButtons = new ArrayList<ButtonEngine>();
		arrElements = new ArrayList<ImageElemet>();

		this.mgp2 = mgp;
		background = new ImageElemet(R.drawable.ingame_bg, 0, 0, context);
		// Centres the bitmap on the canvas midpoint; a 600 px wide image with a midpoint of 640
		// gives x = 340.
		background.pxX = GameManager.canvasW2 - (background.background.getWidth() / 2);
		background.pxY = GameManager.canvasH2 - (background.background.getHeight() / 2);

		ButtonEngine buttonMenu = new ButtonEngine(R.drawable.menu,
				R.drawable.menu_s, 0, 0, context) {
			@Override
			protected void reactionUp() {
				mgp2.getGameManager().goToMainMenu();
			}
		};
		buttonMenu.pxX = background.pxX + (background.pxW / 20);
		// Places the button in the bottom sixth of the background: top 60 and height 600 give 60 +
		// 600 - 100 = 560, and the other buttons reuse this row.
		buttonMenu.pxY = background.pxY + background.background.getHeight()
				- (background.background.getHeight() / 6);

		ButtonEngine buttonRanking = new ButtonEngine(R.drawable.ranking,
				R.drawable.ranking_s, 0, 0, context) {
			@Override
			protected void reactionUp() {
				Intent dialog = new Intent(context, RankingActivty.class);
				context.startActivity(dialog);
			}
		};
		// Horizontal offsets step across the background width, a quarter here and a half for the
		// restart button, each plus a small fraction of pxW as a gap.
		buttonRanking.pxX = background.pxX
				+ (background.background.getWidth() / 4) + (background.pxW / 30);
		buttonRanking.pxY = background.pxY + background.background.getHeight()
				- (background.background.getHeight() / 6);

		ButtonEngine buttonJeszczeRaz = new ButtonEngine(R.drawable.jeszcze_raz,
				R.drawable.jeszcze_raz_s, 0, 0, context) {
			@Override
			protected void reactionUp() {
				Log.d("dsfsdfs", "Restart press");
				mgp2.getGameManager().goToRestartGame();
			}
		};
		buttonJeszczeRaz.pxX = background.pxX
				+ (background.background.getWidth() / 2) + (background.pxW / 60);
		buttonJeszczeRaz.pxY = background.pxY + background.background.getHeight()
				- (background.background.getHeight() / 6);

		arrButtons.add(buttonMenu);
		arrButtons.add(buttonRanking);
		arrButtons.add(buttonJeszczeRaz);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		int i;

		background.meDraw(canvas, paint);

		for (i = 0; i < arrElements.size(); i++)
			arrElements.get(i).meDraw(canvas, paint);

		for (i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).meDraw(canvas, paint);

		// These setters change the shared Paint passed in, so later users of it inherit centre
		// alignment, white and the last text size.
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		paint.setTextSize(40);
		// Text x is the canvas centre and y a fraction of the background height: with pxH 400 the
		// three lines sit 100, 200 and 250 below its top.
		canvas.drawText("Niestety", GameManager.canvasW / 2, background.pxY
				+ background.pxH / 4, paint);
		paint.setTextSize(20);
        canvas.drawText("Nie udało się zaliczyć ", GameManager.canvasW / 2, background.pxY
                + background.pxH / 2, paint);
        canvas.drawText("poziomu, spróbuj ponownie", GameManager.canvasW / 2, background.pxY
                + background.pxH / 2 + background.pxH / 8, paint);
	}

	@Override
	public void touch(int pxX, int pxY) {
		Log.d("SDFSDF", "PRESS RESET");
		int i;
		for (i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).action(pxX, pxY);
	}

	@Override
	public void touchUp(int pxX, int pxY) {
		Log.d("SDFSDF", "PRESS RESET");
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
