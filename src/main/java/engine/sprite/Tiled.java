package engine.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.cache.LoadMapBitmap;
import engine.map.TiledMap;

/**
 * One cell of the tile layer or of the mask layer, at map pixels (not screen). The last three
 * constructor arguments are the layer's debug colour and are not kept.
 */
public class Tiled {

	private int id;
	private float x, y, w, h;

	public Tiled(int id, int x, int y, int w, int h, int r, int g, int b) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public int getId() {
		return id;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getObY() {
		return y;
	}

	public float getMapColisionX() {
		return x;
	}

	public float getMapColisionY() {
		return y;
	}

	public float getColisionWidth() {
		return w;
	}

	/**
	 * Tile id n is the n-th tile cut from the level's tile sheet; drawn like the background,
	 * shifted by the scroll and placed below the top bar.
	 */
	public void drawMe(Canvas canvas, Paint paint) {
		Bitmap tile = LoadMapBitmap.getBitmapsMap().get(id);
		canvas.drawBitmap(tile, x - TiledMap.pxM, y - TiledMap.pyM + TiledMap.startMapY, paint);
	}
}
