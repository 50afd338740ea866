/*
 * Forwards drawing and touch input to the current touch panel (tpm) and, on each update, replaces
 * it with whatever panel it has put in its eventPanel field. init must run before draw once a
 * panel is set, because draw passes on the Paint that init creates. screenSize keeps the canvas
 * size in static fields.
 */
package engine.game.logic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.game.MainGamePanel;
import engine.touchpanel.TouchPanel;

public class MenuManager extends Manager {

	/**
	 * Static, so they are shared by every instance; screenSize sets them.
	 */
	public static int canvasW = 0;
	public static int canvasH = 0;
	/**
	 * Halves of the canvas size, using integer division, so a width of 801 gives 400.
	 */
	public static int canvasW2 ;
	public static int canvasH2 ;
	Paint paint;
	private final String TAG = "GameManager";
	TouchPanel tpm=null;
	TouchPanel tpEvent=null;

	public MenuManager() {
		super();
	}

	@Override
	public void draw(Canvas cv) {
		if(tpm!=null)
			tpm.draw(cv, paint);

	}

	@Override
	public void init(MainGamePanel mgp,Integer lvl){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(false);
		paint.setFilterBitmap(true);
		paint.setShader(null);
		paint.setMaskFilter(null);
		paint.setPathEffect(null);
		paint.setRasterizer(null);
		paint.setColorFilter(null);
		paint.setXfermode(null);
	}

	@Override
	public void handleActionDown(int eventX, int eventY) {
		if(tpm!=null)
			tpm.touch(eventX, eventY);

	}

	@Override
	public void handleActionMove(int eventX, int eventY) {

		if(tpm!=null)
			tpm.touch(eventX, eventY);
	}

	@Override
	public void handleActionUp(int eventX, int eventY) {
		if(tpm!=null)
			tpm.touchUp(eventX, eventY);
		
	}

	@Override
	public void screenSize(int w, int h) {
		canvasW = w;
		canvasH = h;
		canvasW2 = canvasW / 2;
		canvasH2 = canvasH / 2;
		Log.d(TAG, "screenSize("+canvasW+", " + canvasH + ")");
	}

	@Override
	public void startNew() {
	
	}

	@Override
	public void update(int deltaT) {
		// After the switch, draw and touch go to the new panel, and that panel's own eventPanel is
		// checked on the next update.
		if(tpm!=null){
			// switch to the panel requested by the current one
			if(tpm.eventPanel!=null){
				Log.d(TAG,"change view!!!!!!!!!!!!!!!!!!!");
				tpEvent = tpm.eventPanel;
				tpm = tpEvent;
			}
		}
		
	}

}
