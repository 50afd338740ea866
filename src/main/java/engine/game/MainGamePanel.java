package engine.game;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import engine.game.logic.GameManager;

/**
 * The game surface. It owns the GameManager and the loop thread, which runs while the surface
 * exists, and hands the touches to the manager.
 */
public class MainGamePanel extends SurfaceView implements SurfaceHolder.Callback {

	// The level that loadMap starts.
	public int levelGlobal = 0;
	// True while the surface exists, so a level picked in the menu may start.
	public boolean draw = false;

	MainThread thread;
	private GameManager gameManager;
	private boolean initialized = false;

	public MainGamePanel(Activity startActivty) {
		super(startActivty);
		getHolder().addCallback(this);
		gameManager = new GameManager(levelGlobal, startActivty, startActivty);
		setFocusable(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		draw = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		synchronized (holder) {
			gameManager.screenSize(width, height);
			// The first size opens the main menu.
			if (!initialized) {
				initialized = true;
				gameManager.init(this, null);
			}
		}
		if (thread == null) {
			thread = new MainThread(holder, this);
			thread.setRunning(true);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		draw = false;
		if (thread != null) {
			thread.setRunning(false);
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			thread = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		synchronized (getHolder()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				gameManager.handleActionDown(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				gameManager.handleActionMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				gameManager.handleActionUp(x, y);
				break;
			}
		}
		return true;
	}

	/**
	 * Starts levelGlobal: GameManager calls it after it sets the level.
	 */
	public void loadMap() {
		gameManager.init(this, levelGlobal);
		// A load takes long: the next pass counts its time from zero, as after changeStat.
		MainThread.resetTime = true;
	}

	public GameManager getGameManager() {
		return gameManager;
	}

}
