/*
 * Decodes and slices the level's images into in-memory frame lists, held in static fields shared
 * by the whole game. initBitmapLevel must run first. It builds the shared decode options and cuts
 * the tile sheet into fixed-size tiles. It then fills arrayBitmapsSprite with one frame list per
 * sprite, appending the matching sprite id to arrayIDMap at the same index. getIDArray turns a
 * sprite id into that index, and getXAlign/getYAlign use the first frame of the found list to
 * shift a brick position by the LevelDef.hashAlign value.
 */
package engine.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import engine.game.R;
import engine.map.LoadMAP;
import engine.map.TiledMap;

import java.util.ArrayList;

public class LoadMapBitmap {
	private static final String TAG = "LoadMapBitmap";
	
	/**
	 * One entry per loaded sprite, each a flat list of its frames in slicing order; the entry's
	 * index is what getIDArray returns and what the public id* fields hold.
	 */
	private static ArrayList<ArrayList<Bitmap>> arrayBitmapsSprite = null;
	/**
	 * Tiles of the level sheet in row-major order, as cut by initBitmapsMAP.
	 */
	private static ArrayList<Bitmap> arrayBitmapsMap = null;

	/**
	 * Sprite id for the entry of arrayBitmapsSprite at the same index; every add to one list is
	 * paired with an add to the other, and lookups depend on that pairing.
	 */
	private static ArrayList<Integer> arrayIDMap = null;

	/**
	 * Created by initBitmapLevel; every init* helper writes fields on it, so those helpers throw
	 * NullPointerException if run before initBitmapLevel or after clear.
	 */
	private static BitmapFactory.Options options;

	/**
	 * Scratch values written by getXAlign and getYAlign; they mean something only within a single
	 * call.
	 */
	private static int id;

	private static Bitmap background = null;
	
	private static Integer align;
	
	/**
	 * These hold indexes into arrayBitmapsSprite, not sprite ids; optios sets them during loading,
	 * and they stay null until their sprite is loaded.
	 */
	public static Integer idStrzalaFire = null;
	public static Integer idStrzalaJajo = null;
	public static Integer idSluzu = null;
	public static Integer idWykalaczka_pion = null;
	public static Integer idWykalaczka_poziom = null;
	public static Integer idLina = null;
	public static Integer idLaptopm = null;
	public static Integer idCzajnikRight = null;
	public static Integer idZeroMini = null;

	public static Integer idKeyMiniCzerwony = null;
	public static Integer idKeyMiniZielony = null;
	public static Integer idKeyMiniNiebieski = null;
	public static Integer idKeyMiniZolty = null;


	/**
	 * After this, initBitmapLevel must run again before any getter, lookup or align call.
	 * idCzajnikRight, idZeroMini and the four key fields are not touched here and keep their last
	 * values.
	 */
	public static void clear(){
		arrayBitmapsSprite = null;
		arrayBitmapsMap = null;
		arrayIDMap = null;
		background = null;
		options = null;
		 idStrzalaFire = null;
		 idStrzalaJajo = null;
		 idSluzu = null;
		 idWykalaczka_pion = null;
		 idWykalaczka_poziom = null;
		 idLina = null;
		 idLaptopm = null;

   
	}
	/**
	 * Linear search for the first entry with a matching id, returning its index into
	 * arrayBitmapsSprite or -1 on a miss. With duplicate ids the earliest entry wins.
	 */
	public static int getIDArray(int id){
		for (int i = 0; i < arrayIDMap.size(); i++) {
			if(arrayIDMap.get(i) == id){
				return i;
			}
		}
      return -1;
	}
   
	/**
	 * Same search, but a miss returns 0, the placeholder entry initBitmapLevel puts first, so
	 * callers get a usable index once loading has run.
	 */
	public static int getIDArray0(int id) {
		for (int i = 0; i < arrayIDMap.size(); i++) {
			if (arrayIDMap.get(i) == id) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Builds the sprite for id 2 from 15 single-row strips whose frames are concatenated into one
	 * list, so each animation is addressed by offset. The first strip is frames 0-11, the second
	 * 12-23, the ladder strip 24-33, and the list totals 174 frames. Resizing or reordering a
	 * strip shifts every later offset.
	 */
	public static void initRozum(Context context){
		ArrayList<MyBitmap> tempArrayBitmapsRozum = new ArrayList<MyBitmap>();
		
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_chodzenie_l, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_chodzenie_r, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_drabina, 10, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_noszenie_l, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_noszenie_r, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_przesuwanie_l, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_przesuwanie_r, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_tarcza_l, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_tarcza_r, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_l_nurkowanie, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_r_nurkowanie, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_l_plywanie, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_r_plywanie, 12, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_l_skok, 10, 1));
		tempArrayBitmapsRozum.add(new MyBitmap(R.drawable.rozum_r_skok, 10, 1));

		ArrayList<Bitmap> arrayBitmaps_TEMP_ROZUM = initMoreBitmaps(tempArrayBitmapsRozum, context);
		arrayBitmapsSprite.add(arrayBitmaps_TEMP_ROZUM);
		// Because initBitmapLevel calls initSerce then initRozum right after the placeholder, ids
		// 0, 1 and 2 land at indexes 0, 1 and 2.
		arrayIDMap.add(2);	
	}
	
	
	/**
	 * Builds the sprite for id 1 from 21 strips, 220 frames in all, laid out by offset the same
	 * way as initRozum.
	 */
	public static void initSerce(Context context){
		ArrayList<MyBitmap> tempArrayBitmapsSerce = new ArrayList<MyBitmap>();
		
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_bieganie_l, 10, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_bieganie_r, 10, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_czolganie_l, 12, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_czolganie_r, 12, 1));
		// These two repeat the crawling pair above; each copy is decoded again and takes its own
		// range (frames 20-43, then 44-67), so removing one shifts all later offsets.
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_czolganie_l, 12, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_czolganie_r, 12, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_drabina, 10, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_luk_l, 14, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_luk_r, 14, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_plywanie_l, 12, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_plywanie_r, 12, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_strzelanie_l, 6, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_strzelanie_r, 6, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_unik_l, 3, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_unik_r, 3, 1));
		// The swimming pair is likewise repeated: frames 106-129 earlier and 148-171 here.
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_plywanie_l, 12, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_plywanie_r, 12, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_l_skok, 10, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_r_skok, 10, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_stanie_mrugniecie, 10, 1));
		tempArrayBitmapsSerce.add(new MyBitmap(R.drawable.serce_stanie_machanie, 18, 1));

		ArrayList<Bitmap> arrayBitmaps_TEMP_SERCE = initMoreBitmaps(tempArrayBitmapsSerce, context);
		arrayBitmapsSprite.add(arrayBitmaps_TEMP_SERCE);
		arrayIDMap.add(1);	
	}

	
	/**
	 * Only "map0.MAP" is handled; any other name rebuilds the options and leaves the lists as they
	 * were. RGB_565 without density scaling keeps decoded sizes equal to the file's pixels, which
	 * the slicing arithmetic relies on. The order is tiles, placeholder, the two player sprites,
	 * the level sprites, then the background. The background is decoded last, after the helpers
	 * have set the purgeable and temp-storage flags on the shared options.
	 */
	public static void initBitmapLevel(String selectLevel,int pxWoneBrick,int pxHoneBrick,Context context){
		options = new BitmapFactory.Options();
		options.inDither = false;
		options.inJustDecodeBounds = false;
		options.mCancel = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inScaled = false;
		
		if (selectLevel.equals("map0.MAP")){
			ArrayList<MyBitmap> tempArrayBitmapsMap = new ArrayList<MyBitmap>();
			tempArrayBitmapsMap.add(new MyBitmap(LevelDef.tiles, 0, pxWoneBrick, pxHoneBrick));
			arrayBitmapsMap = initMoreBitmapsMAP(tempArrayBitmapsMap, context);

			// Created after the tile sheet is cut; the tile path touches only the options, not
			// these lists.
			arrayBitmapsSprite = new ArrayList<ArrayList<Bitmap>>();
			arrayIDMap = new ArrayList<Integer>();
			
			Bitmap bitmap = null;
			ArrayList<Bitmap> temp = new ArrayList<Bitmap>();
			
			// A blank bitmap two bricks wide and high fills index 0 with id 0; getIDArray0 falls
			// back to it. An OutOfMemoryError gets one gc and retry, and a second error
			// propagates.
			try{
			    bitmap = Bitmap.createBitmap(pxWoneBrick*2, pxHoneBrick*2, Bitmap.Config.RGB_565);
			}catch(OutOfMemoryError e){
				System.gc();
				bitmap = Bitmap.createBitmap(pxWoneBrick*2, pxHoneBrick*2, Bitmap.Config.RGB_565);
			}

			if(null == bitmap){  throw new NullPointerException(); }
			else{
				temp.add(bitmap);
				
				arrayBitmapsSprite.add(temp);
				arrayIDMap.add(0);

				initSerce(context);
				initRozum(context);

				initImages_Global(context);
				background = ImageCache.decodeBitmap(LevelDef.bkg, context, options);
								
			}
		}

	}
	

	/**
	 * Appends one frame list per level sprite, first for each key in LoadMAP.idForLoading and then
	 * for each row of LevelDef.myBitmaps, each with its id at the same index.
	 */
	private static void initImages_Global(Context context) {
		for (int i = 0; i < LoadMAP.idForLoading.size(); i++) {//init more
			
			// Keys without a sprite definition are skipped, so nothing is appended for them.
			if(LevelDef.ArraySpritesDef.get(LoadMAP.idForLoading.get(i)) != null){
				
				ArrayList<MyBitmap> tempArrayBitmaps = new ArrayList<MyBitmap>();
				
				tempArrayBitmaps.add(new MyBitmap(
						LevelDef.ArraySpritesDef.get(LoadMAP.idForLoading.get(i)).countFrameW,
						LevelDef.ArraySpritesDef.get(LoadMAP.idForLoading.get(i)).countFrameH,
						LevelDef.ArraySpritesDef.get(LoadMAP.idForLoading.get(i)).file, 0));

 
				// The optional extra strip goes into the same list, so its frames follow the main
				// sheet's. For example, an 8-frame main sheet plus a 10-frame extra strip puts the
				// extra frames at 8-17.
				MyBitmap secondMB = initMore(LoadMAP.idForLoading.get(i),LevelDef.ArraySpritesDef.get(LoadMAP.idForLoading.get(i)).file);
				if(secondMB != null){
					tempArrayBitmaps.add(secondMB);//dodanie efektu
				}
				
				ArrayList<Bitmap> arrayBitmaps_TEMP = initMoreBitmaps_Global(tempArrayBitmaps, context);
				arrayBitmapsSprite.add(arrayBitmaps_TEMP);
				// The stored id is the definition's own id, which is what getIDArray later
				// searches for.
				arrayIDMap.add(LevelDef.ArraySpritesDef.get(LoadMAP.idForLoading.get(i)).id);

			}
		}//end for
	
		// Each row becomes one entry with all its sheets concatenated, stored under the id of the
		// row's first sheet.
		for (int i = 0; i < LevelDef.myBitmaps.length; i++) {

			ArrayList<MyBitmap> tempArrayBitmaps = new ArrayList<MyBitmap>();

			for (int j = 0; j < LevelDef.myBitmaps[i].length; j++) {
				tempArrayBitmaps.add(LevelDef.myBitmaps[i][j]);
			}

			ArrayList<Bitmap> arrayBitmaps_TEMP = initMoreBitmaps_Global(
					tempArrayBitmaps, context);
			
			arrayBitmapsSprite.add(arrayBitmaps_TEMP);

			arrayIDMap.add(LevelDef.myBitmaps[i][0].id);

			// Runs after the add so that getIDArray can already find the new entry's index.
			optios(i, 0);
		}// end for
	}//end init
	
	
	/**
	 * Picks the extra strip by the definition's id. 190 and 191 get "ptak_rzut" with 10 frames,
	 * 194 and 195 get "oczy_rozgladanie" with 20, and 196 gets "robot_stanie" with 10. Ids 142-169
	 * get a one-frame sheet named after the main file plus "_mini", and any other id gets null.
	 */
	private static MyBitmap initMore(int id, String filename) {
		MyBitmap secondMB = null;
				
		if (LevelDef.ArraySpritesDef.get(id).id == 190) {
			secondMB = new MyBitmap(10, 1, "ptak_rzut",190);
		} else if (LevelDef.ArraySpritesDef.get(id).id == 191) {
			secondMB = new MyBitmap(10, 1, "ptak_rzut",191);
		}else if (LevelDef.ArraySpritesDef.get(id).id == 194) {
			secondMB = new MyBitmap(20, 1, "oczy_rozgladanie",194);
		}else if (LevelDef.ArraySpritesDef.get(id).id == 195) {
			secondMB = new MyBitmap(20, 1, "oczy_rozgladanie",195);
		}else if(LevelDef.ArraySpritesDef.get(id).id == 196){
			secondMB = new MyBitmap(10, 1, "robot_stanie",196);
		}else if (LevelDef.ArraySpritesDef.get(id).id >= 142 && LevelDef.ArraySpritesDef.get(id).id <= 169) {
			secondMB = new MyBitmap(1, 1, filename + "_mini",LevelDef.ArraySpritesDef.get(id).id);
		}		
		return secondMB;
	}
	
	
	/**
	 * Stores the index of each listed effect or key sprite in its public field. initImages_Global
	 * passes j = 0, so the row's first sheet id decides. Unlisted ids leave every field unchanged.
	 */
	private static void optios(int i, int j) {
		if (LevelDef.myBitmaps[i][j].id == 10010) {
			idStrzalaFire = getIDArray(10010);
		} else if (LevelDef.myBitmaps[i][j].id == 10011) {
			idStrzalaJajo = getIDArray(10011);
		} else if (LevelDef.myBitmaps[i][j].id == 10012) {
			idSluzu = getIDArray(10012);
		} else if (LevelDef.myBitmaps[i][j].id == 10014) {
			idWykalaczka_pion = getIDArray(10014);
		} else if (LevelDef.myBitmaps[i][j].id == 10013) {
			idWykalaczka_poziom = getIDArray(10013);
		} else if (LevelDef.myBitmaps[i][j].id == 10015) {
			idLina = getIDArray(10015);
		} else if (LevelDef.myBitmaps[i][j].id == 10018) {
			idCzajnikRight = getIDArray(10018);
		} else if (LevelDef.myBitmaps[i][j].id == 10020) {
			idZeroMini = getIDArray(10020);
		} else if (LevelDef.myBitmaps[i][j].id == 10030) {
			idKeyMiniCzerwony = getIDArray(LevelDef.myBitmaps[i][j].id);
		} else if (LevelDef.myBitmaps[i][j].id == 10032) {
			idKeyMiniNiebieski = getIDArray(LevelDef.myBitmaps[i][j].id);
		} else if (LevelDef.myBitmaps[i][j].id == 10031) {
			idKeyMiniZielony = getIDArray(LevelDef.myBitmaps[i][j].id);
		} else if (LevelDef.myBitmaps[i][j].id == 10033) {
			idKeyMiniZolty = getIDArray(LevelDef.myBitmaps[i][j].id);
		}
	}

	/**
	 * Concatenates the frames of every sheet in order into one list.
	 */
	private static ArrayList<Bitmap> initMoreBitmaps_Global(ArrayList<MyBitmap> arrMB, Context context){
		  ArrayList<Bitmap> temp = new ArrayList<Bitmap>();
		  for (int i = 0; i < arrMB.size(); i++) {
			  temp.addAll(initBitmaps_Global(arrMB.get(i), context));
		  }
		  return temp;
	}
	
	
	/**
	 * Decodes a named sheet through ImageCache and cuts it into countW × countH equal cells, row
	 * by row and left to right. Cell size uses integer division, so leftover pixels are dropped. A
	 * 250-pixel-wide sheet with 12 columns gives 20-pixel cells, and its last 10 pixel columns are
	 * ignored.
	 */
	private static ArrayList<Bitmap> initBitmaps_Global(MyBitmap mb, Context context) {

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		options.inScaled = false;
		
		Bitmap image = ImageCache.decodeBitmap(mb.filename, context, options);
		int brickWidth = image.getWidth() / mb.countW;
		int brickHeight = image.getHeight() / mb.countH;
		ArrayList<Bitmap> result = new ArrayList<Bitmap>();
		
		int currW = 0;
		int currH = 0;
		for (int i = 0; i < mb.countH; ++i) {
			currW = 0;
			for (int j = 0; j < mb.countW; ++j) {
				Bitmap smallBitmap = null;
				// One gc and retry on OutOfMemoryError; a second failure propagates to the caller.
				try{
					smallBitmap = Bitmap.createBitmap(image, currW, currH, brickWidth, brickHeight);
				}catch(OutOfMemoryError e){
					System.gc();
					smallBitmap = Bitmap.createBitmap(image, currW, currH, brickWidth, brickHeight);
				}
				result.add(smallBitmap);
				currW += brickWidth;
			}
			currH += brickHeight;
		}
		return result;
	}
	
	/**
	 * The getters return the static lists themselves, not copies; they are null before
	 * initBitmapLevel and after clear.
	 */
	public static ArrayList<ArrayList<Bitmap>> getBitmapsSprite(){
		return arrayBitmapsSprite;
	}

	public static ArrayList<Bitmap> getBitmapsMap(){
		return arrayBitmapsMap;
	}
	
	public static Bitmap getBackground(){
		return background;
	}


	private static ArrayList<Bitmap> initMoreBitmapsMAP(ArrayList<MyBitmap> arrMB, Context context){
		  ArrayList<Bitmap> temp = new ArrayList<Bitmap>();
		  for (int i = 0; i < arrMB.size(); i++) {
			  temp.addAll(initBitmapsMAP(arrMB.get(i), context));
		  }
		  return temp;
	}
	
	/**
	 * Cuts the tile sheet into fixed mb.w × mb.h tiles, row-major. A 256×64 sheet with 32×32 tiles
	 * has 8 tiles per row and 2 rows, 16 tiles in all. After the eighth tile currW reaches 256 and
	 * wraps to 0, with currH at 32.
	 */
	private static ArrayList<Bitmap> initBitmapsMAP(MyBitmap mb, Context context) {

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		options.inScaled = false;
		
		Bitmap image = null;
		try{
			image = ImageCache.decodeBitmap(mb.filename, context, options);
		}
		catch (OutOfMemoryError e){
			 System.gc();
			 image = ImageCache.decodeBitmap(mb.filename, context, options);
		}
		
		// Failing here gives a clear stop before any width arithmetic on a missing sheet.
		if(image == null) {
			throw new NullPointerException();
		}

		int brickWidth = image.getWidth() / mb.w;
		int brickHeight = image.getHeight() / mb.h;
		// brickWidth and brickHeight hold the number of tiles per row and per column
		int brickCount = brickWidth * brickHeight;
		 
		ArrayList<Bitmap> result = new ArrayList<Bitmap>();
		
		int currW = 0;
		int currH = 0;
		for (int i = 0; i < brickCount; ++i) {
			Bitmap smallBitmap = null;
			
			try{
				smallBitmap = Bitmap.createBitmap(image, currW, currH, mb.w, mb.h);
			}catch(OutOfMemoryError e){
				System.gc();
				smallBitmap = Bitmap.createBitmap(image, currW, currH, mb.w, mb.h);
			}
			
			result.add(smallBitmap);

			currW += mb.w;
			// The sheet width must be a whole multiple of mb.w for this test to wrap the cursor
			// exactly at the row end.
			if (currW >= image.getWidth()) {
				currW = 0;
				currH += mb.h;
			}
		}
		// The full sheet is released once every tile is cut; only the slices are kept.
		image.recycle();
		return result;
	}
	
	
	/**
	 * Shifts a brick's x so the sprite's first frame sits against the brick according to its align
	 * value. 8, 10, 24 and 40 right-align; 1, 3, 17 and 33 center; null, 4 and any other value
	 * leave x unchanged. Right: a 48-pixel sprite on 32-pixel bricks at x=100 gives 100-48+32=84,
	 * so both right edges are at 132. Center gives 100-24+16=92, so both centers are at 116. A
	 * shifting value needs the sprite loaded.
	 */
	public static int getXAlign(int idStatic,int x){
		id = getIDArray(idStatic);
		align = LevelDef.hashAlign.get(idStatic);
		
		if(align != null && align != 4){
			if (align == 8){ //to right x-objwdt
				x = x  - arrayBitmapsSprite.get(id).get(0).getWidth() + TiledMap.pxWoneBrick;
			}
			else if(align == 1){ //to center
				x = x - arrayBitmapsSprite.get(id).get(0).getWidth()/2 + TiledMap.pxWoneBrick/2;
			}
			else if(align == 20  || align == 36 || align == 6){ //to left
				//nothing
			} 
			else if(align == 10){ //to right x-objwdt
				x = x - arrayBitmapsSprite.get(id).get(0).getWidth() + TiledMap.pxWoneBrick;
			}
			else if(align == 24){ //to right x_objwdt
				x = x - arrayBitmapsSprite.get(id).get(0).getWidth() + TiledMap.pxWoneBrick;
			}
			else if(align == 40){ //to right x-OBJWDT
				x = x - arrayBitmapsSprite.get(id).get(0).getWidth() + TiledMap.pxWoneBrick;
			}
			else if(align == 3){ //to center
				x = x - arrayBitmapsSprite.get(id).get(0).getWidth()/2 + TiledMap.pxWoneBrick/2;
			}
			else if(align == 17 ){ //to center 
				x = x - arrayBitmapsSprite.get(id).get(0).getWidth()/2 + TiledMap.pxWoneBrick/2;
			}
			else if(align == 33 ){ //to center 
				x = x - arrayBitmapsSprite.get(id).get(0).getWidth()/2 + TiledMap.pxWoneBrick/2;
			}
		}
		
		return x;
	}
	
	
	/**
	 * Vertical counterpart using the first frame's height. 16, 17, 20 and 24 keep y; 2, 3, 6 and
	 * 10 center; every other value, including null and 4, bottom-aligns. A 64-pixel sprite on
	 * 32-pixel bricks at y=200 gives 200-64+32=168, so its bottom meets the brick's at 232. An
	 * unknown id measures the two-brick placeholder, raising y by one brick height.
	 */
	public static int getYAlign(int idStatic,int y){
		id = getIDArray0(idStatic);
		align = LevelDef.hashAlign.get(idStatic);
		
		if(align != null){
			if (align == 2){ //to center y - obj_hight/2
				y = y - arrayBitmapsSprite.get(id).get(0).getHeight()/2 + TiledMap.pxHoneBrick/2; 
			}else if(align == 16){ //to top
			}else if(align == 32){ //to down y - obj_hight
				y  = y - arrayBitmapsSprite.get(id).get(0).getHeight() + TiledMap.pxHoneBrick;
			}else if(align == 6){ //to center
				y = y - arrayBitmapsSprite.get(id).get(0).getHeight()/2 + TiledMap.pxHoneBrick/2;
			}
			else if(align == 10){ //to center
				y = y - arrayBitmapsSprite.get(id).get(0).getHeight()/2 + TiledMap.pxHoneBrick/2;
			}
			else if(align == 3){ //to center
				y = y - arrayBitmapsSprite.get(id).get(0).getHeight()/2 + TiledMap.pxHoneBrick/2;
			}
			else if(align == 17 ){ //to top 
			}
			else if(align == 20 ){ //to top 
			}
			else if(align == 24 ){ //to top 
			}
			else if(align == 33){//to down y - obj_hight
				y = y - arrayBitmapsSprite.get(id).get(0).getHeight() + TiledMap.pxHoneBrick;
			}
			else if(align == 36 ){
				y = y - arrayBitmapsSprite.get(id).get(0).getHeight() + TiledMap.pxHoneBrick;
			}
			else if(align == 40 ){
				y = y - arrayBitmapsSprite.get(id).get(0).getHeight() + TiledMap.pxHoneBrick;
			}else {
				y = y - arrayBitmapsSprite.get(id).get(0).getHeight() + TiledMap.pxHoneBrick;
			}
		}else{ 
			y = y - arrayBitmapsSprite.get(id).get(0).getHeight() + TiledMap.pxHoneBrick;
		}
		
		return y;
	}
	
	
	/**
	 * Concatenates the frames of every resource strip in order into one list.
	 */
	private static ArrayList<Bitmap> initMoreBitmaps(ArrayList<MyBitmap> arrMB, Context context){
		  ArrayList<Bitmap> temp = new ArrayList<Bitmap>();
		  for (int i = 0; i < arrMB.size(); i++) {
			  temp.addAll(initBitmaps(arrMB.get(i), context));
		  }
		  return temp;
	}
	

	/**
	 * Decodes an app resource directly with BitmapFactory and cuts it into cells of width/countW
	 * by height/countH. It throws if any slice is null, then releases the full sheet.
	 */
	private static ArrayList<Bitmap> initBitmaps(MyBitmap mb, Context context) {

		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		options.inScaled = false;
		
		Bitmap image = null;
		
		try{
			image = BitmapFactory.decodeResource(context.getResources(),mb.resource,options);
		}catch(OutOfMemoryError e){
			System.gc();
			image = BitmapFactory.decodeResource(context.getResources(),mb.resource,options);
		}
		
		int brickWidth = image.getWidth() / mb.countW;
		int brickHeight = image.getHeight() / mb.countH;
		
		ArrayList<Bitmap> result = new ArrayList<Bitmap>();
		
		int currW = 0;
		int currH = 0;
		for (int i = 0; i < mb.countH; ++i) {
			for (int j = 0; j < mb.countW; ++j) {
				Bitmap smallBitmap = null;
				
				try{
					smallBitmap = Bitmap.createBitmap(image, currW, currH, brickWidth, brickHeight);
				}catch(OutOfMemoryError e){
					System.gc();
					smallBitmap = Bitmap.createBitmap(image, currW, currH, brickWidth, brickHeight);
				}
				
				if(null == smallBitmap) {
					throw new NullPointerException();
				}else{
					result.add(smallBitmap);
					currW += brickWidth;
				}
				
			}
			currH += brickHeight;
		}
		image.recycle();
		return result;
	}

}
