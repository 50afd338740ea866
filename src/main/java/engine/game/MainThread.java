package engine.game;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import engine.game.logic.GameManager;

/**
 * The game loop: each pass updates the game by the time since the last pass, draws it, runs the
 * changes of state the pass asked for and opens a requested dialog on the UI thread.
 */
public class MainThread extends Thread {

	// Set by GameManager.changeStat: the next pass counts its time from zero.
	public static boolean resetTime = false;

	private static final int FRAME_MS = 33;

	private final SurfaceHolder surfaceHolder;
	private final MainGamePanel gamePanel;
	private volatile boolean running = false;

	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		long lastTime = System.currentTimeMillis();
		while (running) {
			long now = System.currentTimeMillis();
			if (resetTime) {
				resetTime = false;
				lastTime = now;
			}
			przebieg((int) (now - lastTime));
			lastTime = now;
			try {
				Thread.sleep(Math.max(1, FRAME_MS - (System.currentTimeMillis() - now)));
			} catch (InterruptedException e) {
				running = false;
			}
		}
	}

	/**
	 * One pass of the loop, elapsed ms after the last one.
	 */
	void przebieg(int elapsed) {
		final GameManager gameManager = gamePanel.getGameManager();
		Canvas canvas = surfaceHolder.lockCanvas();
		synchronized (surfaceHolder) {
			gameManager.update(elapsed);
			if (canvas != null) {
				gameManager.draw(canvas);
			}
			gameManager.dofinally();
		}
		if (canvas != null) {
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
		if (GameManager.showDialog) {
			((Activity) gamePanel.getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameManager.showDialog();
				}
			});
		}
	}

}
