package engine.tools;

import android.graphics.Bitmap;

/**
 * Content type of a request and the bitmaps it sends.
 */
public class MyHeader {

	private String contentType;
	private Bitmap[] bitmap;

	public MyHeader(String contentType, Bitmap[] bitmap) {
		this.contentType = contentType;
		this.bitmap = bitmap;
	}

	public Bitmap[] getBitmap() {
		return bitmap;
	}

}
