package engine.touchpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import engine.game.MainGamePanel;
import engine.game.R;
import engine.game.logic.GameManager;

import java.util.ArrayList;

/**
 * Panel shown over the map by the top bar's pause button. Menu and restart act as on the win and
 * game-over panels; the third button takes the game up again.
 */
public class TouchPanelManagerPause extends TouchPanel {

	private ArrayList<ButtonEngine> arrButtons;
	private ImageElemet background;
	private final MainGamePanel mgp2;

	public TouchPanelManagerPause(Context context, MainGamePanel mgp) {
		this.context = context;
		arrButtons = new ArrayList<ButtonEngine>();
		this.mgp2 = mgp;

		background = new ImageElemet(R.drawable.ingame_bg, 0, 0, context);
		background.setCenter();
		// One row of buttons at five sixths of the background height, as on the win panel.
		int pxY = background.pxY + background.pxH - background.pxH / 6;

		ButtonEngine buttonMenu = new ButtonEngine(R.drawable.menu,
				R.drawable.menu_s, background.pxX + background.pxW / 20, pxY, context) {
			@Override
			protected void reactionUp() {
				mgp2.getGameManager().goToMainMenu();
			}
		};
		ButtonEngine buttonJeszczeRaz = new ButtonEngine(R.drawable.jeszcze_raz,
				R.drawable.jeszcze_raz_s, background.pxX + background.pxW / 2 - background.pxW / 8, pxY, context) {
			@Override
			protected void reactionUp() {
				mgp2.getGameManager().goToRestartGame();
			}
		};
		// Dalej goes on with the paused level.
		ButtonEngine buttonDalej = new ButtonEngine(R.drawable.dalej,
				R.drawable.dalej_s, 0, pxY, context) {
			@Override
			protected void reactionUp() {
				mgp2.getGameManager().repause(null);
			}
		};
		buttonDalej.pxX = background.pxX + background.pxW - buttonDalej.pxW - background.pxW / 20;

		arrButtons.add(buttonMenu);
		arrButtons.add(buttonJeszczeRaz);
		arrButtons.add(buttonDalej);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		background.meDraw(canvas, paint);
		for (int i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).meDraw(canvas, paint);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		paint.setTextSize(40);
		canvas.drawText("Pauza", GameManager.canvasW2, background.pxY + background.pxH / 3, paint);
	}

	@Override
	public void touch(int pxX, int pxY) {
		for (int i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).action(pxX, pxY);
	}

	@Override
	public void touchUp(int pxX, int pxY) {
		for (int i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).actionUp(pxX, pxY);
	}

	@Override
	public void touchPress(int pxX, int pxY) {
		for (int i = 0; i < arrButtons.size(); i++)
			arrButtons.get(i).actionPress(pxX, pxY);
	}
}
