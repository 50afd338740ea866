package engine.map;

import android.content.Context;
import android.util.Log;

import engine.sprite.Tiled;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Map bytes: byte 0 is the width in tiles, byte 1 the height, then width*height tile ids, then
 * mask ids up to the end. Every byte is read unsigned, 0..255.
 */
public class LoadMAP {
	public static ArrayList<Integer> idForLoading;
	/**
	 * Each load replaces this static buffer. initTileds, initMask, getNrW and getNrH all read the
	 * most recent map.
	 */
	private static byte[] data;
	public static final String TAG = "LoadMAP";

	/**
	 * Reads the map file from the assets, falling back to the app's private files.
	 *
	 * @param path 
	 * @throws IOException 
	 */
	public static void loadMAP(String path,Context ctx) throws IOException {
		
		InputStream is = null;
		try{ 
	        is = ctx.getResources().getAssets().open(path);
	     } catch (Exception e){
	        e.printStackTrace();
	     } 
	     // A failed asset open is only printed. The private file is tried next, and if that is
	     // absent its exception leaves the method.
	     if(is==null){
	    	 is = ctx.openFileInput(path);
	    	 Log.d("file", "isSize:"+is.available());
	    	 
	     }
		byte[] buf = new byte[1024 * 512];
		
		try {
			int bytesRead;
			ByteArrayOutputStream bout = new ByteArrayOutputStream();

			bytesRead = is.read(buf);
			while (bytesRead > 0) {
				bout.write(buf, 0, bytesRead);
				bytesRead = is.read(buf);
			}
			is.close(); 
			// The buffer is replaced only after the whole stream is read, so a failed read keeps
			// the previous map's bytes.
			LoadMAP.data = bout.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		is.close();
	}

	/**
	 * Builds the tile rows from the map data.
	 *
	 * @param width 
	 * @param height 
	 * @return
	 */
	public static ArrayList<ArrayList<Tiled>> initTileds(int width, int height) {
		int wt = LoadMAP.unsignedByteToInt(LoadMAP.data[0]);
		int ht = LoadMAP.unsignedByteToInt(LoadMAP.data[1]);
		
		ArrayList<ArrayList<Tiled>> tiledsVector = new ArrayList<ArrayList<Tiled>>();
		ArrayList<Tiled> tempVector = new ArrayList<Tiled>();
		// The list is reset here and filled by initMask, so initTileds must run first.
		idForLoading = new ArrayList<Integer>();

		// data[0] = width in tiles, data[1] = height in tiles, then the tile ids

		String temps = "TILED#";
		int px = 0, py = 0;
		// Tile ids start at byte 2. For example, wt=3 and ht=2 reads bytes 2..7, and a file
		// shorter than that throws.
		for (int x = 2; x < (wt * ht) + 2; x++) {
			int tileId = LoadMAP.unsignedByteToInt(LoadMAP.data[x]);
			temps += "|" + tileId;
			tempVector.add(new Tiled(tileId, px * width, py * height, width,
					height, 0, 0, 255));

			px++;
			// A row is stored only when it reaches wt tiles.
			if (px == wt) {

				tiledsVector.add(tempVector);

				tempVector = new ArrayList<Tiled>();
				px = 0;
				py++;
			}

		}
		Log.d(TAG, temps);
		return tiledsVector;

	}
	
	/**
	 * Builds the mask rows from the map data that follows the tiles.
	 *
	 * @param width 
	 * @param height 
	 * @return 
	 */
	public static ArrayList<ArrayList<Tiled>> initMask(int width, int height) {
		int wt = LoadMAP.unsignedByteToInt(LoadMAP.data[0]);
		int ht = LoadMAP.unsignedByteToInt(LoadMAP.data[1]);
		
		ArrayList<ArrayList<Tiled>> tiledsVector = new ArrayList<ArrayList<Tiled>>();
		ArrayList<Tiled> tempVector = new ArrayList<Tiled>();

		String temps = "MASK#";
		int px = 0, py = 0;
		int maskStart = (wt * ht)+2;
		
		// add tracking of needed for loading id's sprites.
		
		for (int x = maskStart; x < LoadMAP.data.length; x++) {
			int tileId = LoadMAP.unsignedByteToInt(LoadMAP.data[x]);
			temps += "|" + tileId;
			tempVector.add(new Tiled(tileId, px * width, py * height, width,
					height, 255, 0, 0));
			// if not exist this maskid add to vector.
			boolean found = false;
			for(int i=0;i<idForLoading.size();i++){
				if(idForLoading.get(i)==tileId)
					found = true;
			}
			// Ids 0..3 are never queued for loading, and duplicates are skipped by a linear scan.
			if(!found && tileId > 3 ){
				Log.d(TAG,"ADD FOR LOADIG:"+tileId);
				idForLoading.add(tileId);
			}
			px++;
			if (px == wt) {
				// Each full mask row gets an extra id 4 tile at column wt, so mask rows hold wt+1
				// entries. Trailing bytes that do not fill a row are dropped.
				tempVector.add(new Tiled(4, px * width, py * height, width,
						height, 0, 0, 255));
				tiledsVector.add(tempVector);

				tempVector = new ArrayList<Tiled>();
				px = 0;
				py++;
			}

		}
		Log.d(TAG, temps);
		return tiledsVector;

	}

	public static int getNrW() {
		return LoadMAP.unsignedByteToInt(LoadMAP.data[0]);
	}

	public static int getNrH() {
		return LoadMAP.unsignedByteToInt(LoadMAP.data[1]);
	}

	/**
	 * Will convert a byte into its unsigned value
	 * 
	 * @param b
	 * @return
	 */
	public static int unsignedByteToInt(byte b) {
		// For example, byte -1 becomes 255.
		return (int) b & 0xFF;
	}
}
