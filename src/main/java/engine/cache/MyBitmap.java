package engine.cache;

/**
 * One sprite sheet to load: an R.drawable id (Serce and Rozum), or a name resolved by
 * ImageCache.decodeBitmap, cut into countW x countH frames, or a tile sheet cut into w x h px tiles.
 */
public class MyBitmap {
	public int resource = 0;
	public String filename = null;
	public int countW = 1;
	public int countH = 1;
	public int w = 0;
	public int h = 0;
	public int id = 0;

	public MyBitmap(int resource, int countW, int countH) {
		this.resource = resource;
		this.countW = countW;
		this.countH = countH;
	}

	/**
	 * Tile sheet: the second argument is not used.
	 */
	public MyBitmap(String filename, int unused, int w, int h) {
		this.filename = filename;
		this.w = w;
		this.h = h;
	}

	/**
	 * Width count comes first and height second; "slimak" is 10 frames across and 1 down.
	 */
	public MyBitmap(int countW, int countH, String filename, int id) {
		this.countW = countW;
		this.countH = countH;
		this.filename = filename;
		this.id = id;
	}
}
