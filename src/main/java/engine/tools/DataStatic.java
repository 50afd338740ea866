/*
 * Static store for app-wide settings, shared mutable values and integer codes, plus helpers that
 * read and write internal storage and assets and hash strings. saveJSON and loadJSON form a pair:
 * one writes a single length-prefixed modified UTF-8 string to a private file, and the other reads
 * exactly that back. saveBytes writes raw bytes with no prefix. LoadFile reads a whole asset as
 * text, ifFileExists probes three locations in turn, and loadFileB decodes a stored image. The
 * public static fields are plain globals with no locking, read and written by any code that uses
 * the class.
 */
package engine.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import engine.game.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DataStatic {
		
	public static final int ID_IMAGE_NOT_FOUND = engine.game.R.drawable.akcja;

	public static final String licensjajson = "licencjajca";
	public static final String videokatalog = "ppdata";
	
	public static final String SIZE_VSMALL = "vsmall";
	public static final String SIZE_SMALL = "small";
	public static final String SIZE_MEDIUM = "medium";

	/**
	 * Numeric partners of the three size names above, in the same order; SIZE_VIEW_VAL starts at
	 * the small value.
	 */
	public static final int SIZE_VSMALL_VAL = 22;
	public static final int SIZE_SMALL_VAL = 29;
	public static final int SIZE_MEDIUM_VAL = 43;


	
	/**
	 * Null until some caller stores a key; nothing in this class sets it.
	 */
	public static String sesionKey = null;
	
	//metr ile musi by miedzy polozeniem
	public static Integer distance=20;
	//ile ma by max zoom
	public static Integer zoom=100; 
	
	//polozenie
	public static Double lng = null;
	/**
	 * Both coordinates stay null until a position is stored, so readers must check for null.
	 */
	public static Double lat = null;
	
	public static Bitmap image =null;
	
	/**
	 * Reads the one string written by saveJSON through readUTF, which expects its two-byte length
	 * prefix; for a file from saveBytes, the first two bytes would be taken as that length. A
	 * missing file is caught and gives null. Other IO errors, such as a file shorter than its
	 * prefix claims, propagate to the caller.
	 */
	public static String loadJSON(String name, Context context) throws IOException{
		String out=null;
		
		try {
			FileInputStream fis = context.openFileInput(name);
			 
			 DataInputStream dis = new DataInputStream(fis);
			 out = dis.readUTF();
			 dis.close();
			
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			Log.d("LAD","LOAD DATA");
		
			return (out);
	 }
	/** Reads a text file from assets, skipping a UTF-8 BOM at the start.
	 */
	public static String LoadFile(String fileName, Context context) throws IOException {
        /**
         * Open a stream from the assets
         */
        InputStream stream = context.getResources().getAssets().open(fileName);

        String result=null;
        
        // Chunks are collected whole and decoded only once at the end, so a multi-byte UTF-8
        // character split across two reads still decodes correctly.
        int bufferSize = 1024;
        
        boolean start = true;
        int skip = 0;
        byte[] buffer = new byte[bufferSize];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int n;
		while ((n = stream.read(buffer)) != -1) {
		    // Only the first chunk is checked. The three signed bytes -17, -69 and -65 are 0xEF
		    // 0xBB 0xBF, the UTF-8 byte order mark.
		    if (start) {
		        if((int)buffer[0] == -17 && 
		           (int)buffer[1] == -69 && 
		           (int)buffer[2] == -65) {
		            skip = 3;
		        }

		        start = false;
		    }
		    // skip is 3 only for the first write when a mark was found, then goes back to 0 so
		    // later chunks are copied whole. For example, a first read of 10 bytes with a mark
		    // copies bytes 3 to 9.
		    baos.write(buffer, skip, n-skip);
		    skip = 0;
		}
		stream.close();
		result = baos.toString("UTF8"); 
        
        /**
         * Return result
         */
         
        return (result);
    }
	
	/**
	 * writeUTF adds a two-byte length prefix, so the encoded string must fit in 65535 bytes. A
	 * longer one throws, is caught, closes the file and gives false. MODE_PRIVATE replaces any existing
	 * file. The result is true only after both streams close.
	 */
	public static boolean saveJSON(String name, String json, Context context){
		Log.d("datastatic","SAVE json level:"+name);
		boolean res =false;
		try {
			FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			DataOutputStream netout = new DataOutputStream(fos);
			try {
				netout.writeUTF(json);
				Log.d("datastatic","SAVE json level:"+name+", OK");
				netout.close();
				fos.close();
				res = true;
			} catch (IOException e) {
				e.printStackTrace();
				try { fos.close(); } catch (IOException e1) { }
			}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		return res;
	}
	
	/**
	 * Writes the array as is with no length prefix, replacing any existing file. Returns true only
	 * after both streams close, and false if opening or writing fails.
	 */
	public static boolean saveBytes(String name, byte[] json, Context context){
		Log.d("datastatic","SAVE json level:"+name);
		boolean res =false;
		try {
			FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			DataOutputStream netout = new DataOutputStream(fos);
			try {
				netout.write(json);
				netout.close();
				fos.close();
				Log.d("datastatic","SAVE json level:"+name+", OK");
				res = true;
			} catch (IOException e) {
				e.printStackTrace();
				try { fos.close(); } catch (IOException e1) { }
			}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		return res;
	}
	
	public static int musicId = engine.game.R.raw.melodia1;

	
	public static int SIZE_VIEW_VAL = SIZE_SMALL_VAL;

	public static String SIZE_VIEW = null;

	public static final int TEXT_VIEW = 0;

	public static final int IMAGE_VIEW = 1;

	public static final int LIST_VIEW = 2;
	
	public static final int GRID_VIEW = 3;

	public static final int IMAGE_IN_LIST = 4;
	public static final int IMAGE_IN_GRID = 5;
	public static final int IMAGE_DATA = 6;
	public static final int VIEWS = 7;
	/**
	 * ROOT_ADAPTER repeats TEXT_VIEW's 0 and SPRITE_POSITION_AFTER_PLAYERS repeats GRID_VIEW's 3,
	 * so a bare number does not tell which constant it came from.
	 */
	public static final int ROOT_ADAPTER = 0;

	public static final int SPRITE_POSITION_AFTER_PLAYERS = 3;

	public static final int DIALOG_LIST = 12;
	
	public static final int STRING_TAB = 13;
	public static final int VIDEO_VIEW = 14;
	public static final int AUDIO_VIEW = 15;
	public static final int BUTTON_VIEW = 16;
	public static final int NEXT_VIEW = 17;
	public static final int NUMBER_VIEW = 18;
	public static final int SOMETHING_EVENT_2 = 19;
	public static final int METRONOME_VIEW = 20;
	public static final int LINK_VIEW = 21;
	public static final int EMAIL_VIEW = 22;	
	
	/**
	 * NEW_ACTIVITY through SOMETHING_EVENT fill 8 to 11, the gap between VIEWS and DIALOG_LIST.
	 */
	public static final int NEW_ACTIVITY = 8;
	
	public static final int LOGIN_ACTIVITY = 9;
	/**
	 * Nic nie zrobione z danymi
	 */
	public static final int NOTHING_EVENT = 10;
	/**
	 * Zrobiono cos z danymi
	 */
	public static final int SOMETHING_EVENT = 11;

	public static boolean dialog = true;
	  
	public static final int CAMERA_PIC_REQUEST = 200;
	public static final int GALLERY_PIC_REQUEST = 201;

		/**
		 * Returns the MD5 digest of the string's bytes, taken in the platform default charset, as
		 * 32 lowercase hex digits, or null if MD5 is unavailable.
		 */
		public static String MD5 (String md5){
		String out = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] array = md.digest(md5.getBytes());
	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < array.length; ++i) {
	          // OR-ing 0x100 forces three hex digits, so the substring keeps a leading zero: byte
	          // 0x0A becomes 0x10A, then "10a", then "0a".
	          sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
	       }
	        return sb.toString();
		    } catch (NoSuchAlgorithmException e) {
		    }
			return out;
		    	
	}
		
		// Looks for the file in drawable resources, then in assets, then in internal storage
		public static boolean ifFileExists(String name, String extension, Context context){
			 try {
                 R.drawable.class.getDeclaredField(name);
                 return true;
			 } catch (Exception e) {
                 Log.d("DataStatic", "Not found in resources:" + name + extension);
			 }
			 try {
                context.getResources().getAssets().open(name+extension).close();
                return true;
			 } catch(Exception e) {
				Log.d("DataStatic", "Not found in assets:" + name + extension);
			 }

             try {
                 context.openFileInput(name + extension).close();
                 return true;
             } catch (IOException e) {
                 Log.d("DataStatic", "Not found in fs:" + name + extension);
             }

             Log.d("DataStatic", "Not found:" + name + extension);

             return false;	
		}
		
		/**
		 * Decodes an image from a private file. A missing file gives null, and
		 * BitmapFactory.decodeStream also gives null when the bytes are not a decodable image;
		 * other IO errors propagate.
		 */
		public static Bitmap loadFileB(String name, Context context) throws IOException{
			Bitmap out=null;
			try {
				FileInputStream fis = context.openFileInput(name);
				Log.d("STATICDATA","Load BBBBIIITTTMMMAAPPP");
				out = BitmapFactory.decodeStream(fis);
				fis.close();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				return (out);
		}
		
}
