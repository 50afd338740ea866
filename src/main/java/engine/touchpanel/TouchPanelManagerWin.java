/*
 * Builds the victory screen: it computes a score for the finished level, stores it, may open a
 * score-entry activity, and draws the background, buttons, a heading and the score. All storage
 * and activity work happens once in the constructor, so creating the panel has side effects beyond
 * layout. The continue button is offered only when a following level exists and is playable. The
 * other buttons return to the menu, show the ranking or restart. draw and the three touch methods
 * behave as on the failure screen, passing each event to every button in the list.
 */
package engine.touchpanel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import engine.cache.LevelDef;
import engine.game.MainGamePanel;
import engine.game.R;
import engine.game.RankingActivty;
import engine.game.ZapiszWynikActivty;
import engine.game.logic.GameManager;
import engine.game.logic.Levels;
import engine.map.TiledMap;
import engine.tools.DataStatic;

import java.io.IOException;
import java.util.ArrayList;

public class TouchPanelManagerWin extends TouchPanel {

	private ArrayList<ButtonEngine> arrButtons;
	private ArrayList<ImageElemet> arrElements;
	private ImageElemet background;
	private final MainGamePanel mgp2;
	private String gratulacje, wynik;
	/**
	 * Set once the score has been written; it gates the score-entry activity started later in the
	 * constructor.
	 */
	private boolean zapis = false;
	private float minscore;
	private int wynikPunkty;

	public TouchPanelManagerWin(Context context, MainGamePanel mgp) {
		super();
		this.context = context;
		this.arrButtons = new ArrayList<ButtonEngine>();
		this.arrElements = new ArrayList<ImageElemet>();
		zapis = false;
		this.mgp2 = mgp;

		background = new ImageElemet(R.drawable.ingame_bg, 0, 0, context);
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
		buttonRanking.pxX = background.pxX
				+ (background.background.getWidth() / 4) + (background.pxW / 30);
		buttonRanking.pxY = background.pxY + background.background.getHeight()
				- (background.background.getHeight() / 6);

		ButtonEngine buttonJeszczeRaz = new ButtonEngine(R.drawable.jeszcze_raz,
				R.drawable.jeszcze_raz_s, 0, 0, context) {
			@Override
			protected void reactionUp() {
				mgp2.getGameManager().goToRestartGame();
			}
		};
		buttonJeszczeRaz.pxX = background.pxX
				+ (background.background.getWidth() / 2) + (background.pxW / 60);
		buttonJeszczeRaz.pxY = background.pxY + background.background.getHeight()
				- (background.background.getHeight() / 6);

		ButtonEngine buttonDalej = new ButtonEngine(R.drawable.dalej,
				R.drawable.dalej_s, 0, 0, context) {
			@Override
			protected void reactionUp() {
				mgp2.getGameManager().goToNextLevel();
			}
		};
		// Right-aligns the continue button inside the background, keeping the same 1/20 margin
		// that the menu button has on the left.
		buttonDalej.pxX = background.pxX
				+ (background.background.getWidth()) - buttonDalej.pxW
				- background.pxW / 20;
		buttonDalej.pxY = background.pxY + background.background.getHeight()
				- (background.background.getHeight() / 6);

		arrButtons.add(buttonMenu);
		arrButtons.add(buttonRanking);
		arrButtons.add(buttonJeszczeRaz);
		
		// The next level is looked up by index, so it exists only while the list size exceeds
		// level + 1. A free level must also be active, and a paid one bought, before the continue
		// button is added.
		int nextLevelId = mgp.getGameManager().level + 1;
		if ((Levels.levels.size() ) > nextLevelId) {  /* czy jest następny poziom */
		    Levels.Level nextLevel = Levels.levels.get(nextLevelId);
            if ((nextLevel.active && nextLevel.free) ||
		            (nextLevel.bougth && !nextLevel.free))
		        arrButtons.add(buttonDalej);
		}

		// Scales a level target (200 plus 50 per level) by 300000 over the map time clamped to
		// 60000..300000, so the score runs from the target up to five times it. Level 2 gives a
		// target of 300: a time of 150000 yields 600, and any time at or under 60000 yields 1500.
		minscore = mgp.getGameManager().level*50+200;
		float tempwyn = 300000*minscore/Math.max(Math.min(300000L, TiledMap.TimeMap), 60000L);
		wynikPunkty = (int) Math.floor(tempwyn);


		//----------------------------------    Zapis wyników
		try {

			// Every outcome of the load, including a failed read, calls saveJSON with the new
			// score under a per-level key and sets zapis.
			String loadwynik = DataStatic.loadJSON("status" + LevelDef.levelID, context);
			if (loadwynik != null)
			{
				if (loadwynik.length()>0)
				{
					DataStatic.saveJSON("status" + LevelDef.levelID, "" + wynikPunkty, context);
					zapis = true;
				}
				else
				{
					DataStatic.saveJSON("status" + LevelDef.levelID, "" + wynikPunkty, context);
				  	zapis = true;
				}
			}
			else {

				DataStatic.saveJSON("status" + LevelDef.levelID, "" + wynikPunkty, context);
                zapis = true;
			}

		} catch (IOException e1) {
			DataStatic.saveJSON("status" + LevelDef.levelID, "" + wynikPunkty, context);
			zapis = true;
			e1.printStackTrace();
		}
		try {
			// The score-entry activity opens only if the stored flag reads exactly yes and a save
			// happened; it receives the score as the point extra.
			String zapiss = DataStatic.loadJSON("zapiss", context);
			if (zapiss != null && zapis ) {
				Log.d("tpm", "REJ:" + zapiss);
				if (zapiss.equals("yes")) {
					Log.d("tpm", "REJ:" + zapiss);
					Intent dialog = new Intent(context, ZapiszWynikActivty.class);
					dialog.putExtra("point", wynikPunkty);
					context.startActivity(dialog);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		int i;

		background.meDraw(canvas, paint);

		for (i = 0; i < arrElements.size(); i++)
			arrElements.get(i).meDraw(canvas, paint);

		for (i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).meDraw(canvas, paint);

		// Both labels are reassigned on every frame before drawing.
		gratulacje = "Gratulacje!!!";
		wynik = "Twój wynik to:";
		
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		paint.setTextSize(40);
		canvas.drawText(gratulacje, GameManager.canvasW2, background.pxY
				+ background.pxH / 4, paint);
		// The middle label is drawn smaller and in blue, between two white lines placed at a
		// quarter, a half and three quarters of the background height.
		paint.setColor(Color.rgb(0x42, 0x50, 0x97));
		paint.setTextSize(20);
		canvas.drawText(wynik, GameManager.canvasW2, background.pxY
                + background.pxH / 2, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(40);
        canvas.drawText(""+wynikPunkty, GameManager.canvasW2, background.pxY
                + background.pxH / 2+background.pxH / 4, paint);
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
