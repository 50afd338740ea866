package engine.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run under Robolectric: the SurfaceHolder callbacks at 800 x 480, a canvas on
 * a bitmap from lockCanvas, and media info for MediaPlayer. Tests stop the loop thread and run its
 * passes themselves.
 */
public class GameHost {

	public static final int W = 800, H = 480;

	/** SurfaceView whose holder draws into a bitmap (registered in robolectric.properties). */
	@Implements(SurfaceView.class)
	public static class Ekran extends ShadowSurfaceView {
		private final Holder holder = new Holder();

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@Override
		public FakeSurfaceHolder getFakeSurfaceHolder() {
			return holder;
		}
	}

	public static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}
	}

	/** Starts MainActivty and its surface; the real loop runs. */
	public static MainActivty uruchom() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		MainActivty a = Robolectric.buildActivity(MainActivty.class).setup().get();
		Holder h = holder(panel(a));
		for (SurfaceHolder.Callback cb : new ArrayList<>(h.getCallbacks())) {
			cb.surfaceCreated(h);
		}
		h.emitSurfaceChanged(PixelFormat.RGBA_8888, W, H);
		return a;
	}

	/** Starts MainActivty and stops its loop thread, so that the test runs the passes. */
	public static MainActivty start() throws InterruptedException {
		MainActivty a = uruchom();
		MainThread t = panel(a).thread;
		t.setRunning(false);
		t.join();
		return a;
	}

	public static MainGamePanel panel(MainActivty a) {
		return (MainGamePanel) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Holder holder(MainGamePanel p) {
		return (Holder) ((Ekran) Shadow.extract(p)).getFakeSurfaceHolder();
	}

	/** One pass of the real loop, ms after the last; then the UI thread's queue runs. */
	public static void step(MainGamePanel p, int ms) {
		p.thread.przebieg(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void steps(MainGamePanel p, int count, int ms) {
		for (int i = 0; i < count; i++) {
			step(p, ms);
		}
	}

	public static Bitmap bitmap(MainGamePanel p) {
		return holder(p).bitmap;
	}

	/** A touch as the surface gets it: MotionEvent.ACTION_DOWN, _MOVE or _UP at x, y. */
	public static void touch(MainGamePanel p, int action, int x, int y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		p.onTouchEvent(e);
		e.recycle();
	}

	/** Down and up at one place. */
	public static void tap(MainGamePanel p, int x, int y) {
		touch(p, MotionEvent.ACTION_DOWN, x, y);
		touch(p, MotionEvent.ACTION_UP, x, y);
	}

}
