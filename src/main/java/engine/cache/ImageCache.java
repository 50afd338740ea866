/*
 * Decodes a bitmap by name, first by looking the name up as a field of R.drawable through
 * reflection and decoding that resource. If no such field exists, it loads the name plus ".png"
 * through DataStatic.loadFileB. On OutOfMemoryError each path retries once after System.gc(). A
 * shared instance is set and read through static methods and holds a soft-reference map that
 * clear() empties.
 */
package engine.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import engine.game.R;
import engine.tools.DataStatic;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.WeakHashMap;

public class ImageCache {

	private WeakHashMap<String, SoftReference<Bitmap>> imageCache;
	private static ImageCache instance;
	
	public static ImageCache getInstance()
	{
		return instance;
	}
	
	public static void setInstace(ImageCache newinstance)
	{
		instance = newinstance;
	}
	
	public ImageCache()
	{
		this.imageCache = new WeakHashMap<String, SoftReference<Bitmap>>();
	}
	
	public static Bitmap decodeBitmap(String patch, Context context, BitmapFactory.Options options) 
	{
		Integer tempID = null;
		Bitmap tempBitmap = null;
		try {

			Field tempField = R.drawable.class.getDeclaredField(patch);
			
			// The field is static, so the object passed to getInt is ignored and the resource id
			// is read directly.
			tempID = tempField.getInt(tempField);
			
			
			// proba ładowania z zasobów
			try{

				tempBitmap = BitmapFactory.decodeResource(context.getResources(), tempID, options);
				// A null result from decodeResource is returned as is; the PNG fallback runs only
				// when the reflection lookup throws.
				return tempBitmap;
				
			} catch (OutOfMemoryError oome) {
				
				System.gc();
				tempBitmap = BitmapFactory.decodeResource(context.getResources(), tempID, options);
				return tempBitmap;
			}
			
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} 
			
			
		try {
			try {
				tempBitmap = DataStatic.loadFileB(patch+".png", context);
				return tempBitmap;
			} catch (OutOfMemoryError oome) {
				System.gc();
				tempBitmap = DataStatic.loadFileB(patch+".png", context);
				return tempBitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null; 
	}	

	
	public void clear()
	{
		this.imageCache.clear();
	}
}
