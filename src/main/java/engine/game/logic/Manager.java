package engine.game.logic;

import android.graphics.Canvas;

import engine.game.MainGamePanel;

/**
 * Base of the managers that MainGamePanel drives: the game loop calls update and draw, the
 * surface reports its size and touches.
 */
public abstract class Manager {

	public Manager() {
	}

	public abstract void init(MainGamePanel gamePanel, Integer level);

	public abstract void draw(Canvas canvas);

	public abstract void handleActionDown(int eventX, int eventY);

	public abstract void handleActionMove(int eventX, int eventY);

	public abstract void handleActionUp(int eventX, int eventY);

	public abstract void screenSize(int width, int height);

	public abstract void startNew();

	public abstract void update(int deltaTime);

}
