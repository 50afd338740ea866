/*
 * Loads one level's definition and its sprite definitions from JSON text into public static
 * fields, which hold the level once loadLevelDef returns true. The level text for number N comes
 * from the asset "level_N", or from DataStatic storage when that asset cannot be opened. The
 * sprite file the level names is read from DataStatic first and from assets second. Parsed values
 * go into scalar fields, the TileSize, End and Texts holders, and two maps keyed by sprite id.
 */
package engine.cache;

import android.content.Context;
import android.util.Log;

import engine.tools.DataStatic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelDef {

	/**
	 * Returns true only when both the level JSON and the sprite JSON parse with every required key
	 * present; a missing key or wrong type raises JSONException, caught below as false. Fields
	 * assigned before a failure keep their new values, while later ones keep what they held
	 * before.
	 */
	public static boolean loadLevelDef(int number, Context context)
	{
		
		// Cleared first so the check below can tell whether the asset read worked; LoadFile
		// signals a missing asset by throwing, not by returning null.
		dataLevel = null;
		try {
			dataLevel = LoadFile(LEVEL_NAME + number, context);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		
		if(dataLevel == null)
		{
			try {
				dataLevel = DataStatic.loadJSON(LEVEL_NAME+number, context);
				if(dataLevel == null)
					return false;
				
				// An empty stored string counts as no level and returns false.
				if(dataLevel.length() == 0)
					return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		
		JSONObject tempDataJson;
		
		try {
			tempDataJson = new JSONObject(LevelDef.dataLevel);
			
			LevelDef.levelID = tempDataJson.getInt(FLAG_LEVEL_ID);
			LevelDef.activePlayer = tempDataJson.getInt(FLAG_ACTIVE_PLAYER);
			
			LevelDef.bkg = tempDataJson.getString(FLAG_BKG);
			
			LevelDef.tiles = tempDataJson.getString(FLAG_TILES);
			
			LevelDef.music = tempDataJson.getString(FLAG_MUSIC);
			
			LevelDef.spritesFile = tempDataJson.getString(FLAG_SPRITES_FILE);
			
			// Each size is a required int inside the "tileSize" object, so a missing object or key
			// fails the whole load.
			LevelDef.tileSize = new LevelDef.TileSize();
			LevelDef.tileSize.big = tempDataJson.getJSONObject(FLAG_TILES_SIZE).getInt(FLAG_BIG);	
			LevelDef.tileSize.medium = tempDataJson.getJSONObject(FLAG_TILES_SIZE).getInt(FLAG_MEDIUM);
			LevelDef.tileSize.small = tempDataJson.getJSONObject(FLAG_TILES_SIZE).getInt(FLAG_SMALL);
			LevelDef.tileSize.vsmall = tempDataJson.getJSONObject(FLAG_TILES_SIZE).getInt(FLAG_VSMALL);
			
			LevelDef.end = new LevelDef.End();
			LevelDef.end.maskId = tempDataJson.getJSONObject(FLAG_END).getInt(FLAG_MASK_ID);
			LevelDef.end.type = tempDataJson.getJSONObject(FLAG_END).getInt(FLAG_TYPE);
			LevelDef.end.collect = new ArrayList<Integer>();
			// collect and enable are required arrays under "end"; their ints are copied in order,
			// and an empty array gives an empty list, not null.
			for(int j=0; j<tempDataJson.getJSONObject(FLAG_END).getJSONArray(FLAG_COLLECT).length(); j++)
			{
				LevelDef.end.collect.add(tempDataJson.getJSONObject(FLAG_END).getJSONArray(FLAG_COLLECT).getInt(j));
			}
			
			LevelDef.end.enable = new ArrayList<Integer>();
			for(int j=0; j<tempDataJson.getJSONObject(FLAG_END).getJSONArray(FLAG_ENABLE).length(); j++)
			{
				LevelDef.end.enable.add(tempDataJson.getJSONObject(FLAG_END).getJSONArray(FLAG_ENABLE).getInt(j));
			}
			
			LevelDef.texts = new LevelDef.Texts();
			
			LevelDef.texts.texts = new HashMap<Integer, String>();
			// Texts are optional: without a "texts" key the map stays empty but non-null, and a
			// repeated id keeps the last text given.
			if( tempDataJson.has(FLAG_TEXTS) )
			{
				for(int j=0; j<tempDataJson.getJSONArray(FLAG_TEXTS).length(); j++)
				{
					LevelDef.texts.texts.put(tempDataJson.getJSONArray(FLAG_TEXTS).getJSONObject(j).getInt(FLAG_ID), 
							tempDataJson.getJSONArray(FLAG_TEXTS).getJSONObject(j).getString(FLAG_TEXT));
				}
			}

			//##############################
			// wczytanie spritów
			try {
				// Unlike the level file, storage is tried first; an IOException there returns
				// false without trying the asset, and only a null result falls through to
				// LoadFile.
				dataSprites = DataStatic.loadJSON(spritesFile, context);
			} catch (IOException e2) {
				Log.d("ERROR","błąd ładowania sprite defa");
				e2.printStackTrace();
				return false;
			}
			if(dataSprites == null)
			{
				try {
					dataSprites = LoadFile(spritesFile, context);
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			
			JSONObject tempDataSpritesJson;
			
			try {
				tempDataSpritesJson = new JSONObject(dataSprites);
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			// Both maps are replaced on every load that reaches this point.
			ArraySpritesDef = new HashMap<Integer, SpriteDef>();
			hashAlign = new HashMap<Integer, Integer>();


			
			SpriteDef tempSpriteDef = null;
			// Every "mask" entry needs all five keys; an entry whose id was already seen replaces
			// the earlier one in both maps.
			for(int i=0; i<tempDataSpritesJson.getJSONArray(LevelDef.FLAG_MASK).length(); i++)
			{
				tempSpriteDef = new SpriteDef();
				tempSpriteDef.id = tempDataSpritesJson.getJSONArray(FLAG_MASK).getJSONObject(i).getInt(FLAG_ID);
				tempSpriteDef.file = tempDataSpritesJson.getJSONArray(FLAG_MASK).getJSONObject(i).getString(FLAG_FILE);
				tempSpriteDef.align = tempDataSpritesJson.getJSONArray(FLAG_MASK).getJSONObject(i).getInt(FLAG_ALIGN);
				tempSpriteDef.countFrameW = tempDataSpritesJson.getJSONArray(FLAG_MASK).getJSONObject(i).getInt(FLAG_COUNT_FRAME_W);
				tempSpriteDef.countFrameH = tempDataSpritesJson.getJSONArray(FLAG_MASK).getJSONObject(i).getInt(FLAG_COUNT_FRAME_H);
				
				hashAlign.put(tempSpriteDef.id, tempSpriteDef.align);
				ArraySpritesDef.put(tempSpriteDef.id, tempSpriteDef);
				
			}
			
			return true;
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return false;
	}

	

	
	/**
	 * Reads an asset whole in 1024-byte chunks and decodes it as UTF-8 only at the end, so a
	 * multi-byte character split across two chunks still decodes correctly.
	 */
	public static String LoadFile(String patch, Context context) throws IOException
    {
        InputStream fis = context.getResources().getAssets().open(patch);
        byte[] b = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int n;
        boolean start = true;
        int offset = 0;
        
        while ((n = fis.read(b)) != -1)
        {
        	// usuwanie bajtów BOM
        	
        	if(start)
        	{
        		// Only the first chunk is checked for a UTF-8 byte order mark; a first read of
        		// 1024 bytes starting EF BB BF writes bytes 3 to 1023, 1021 bytes, and offset then
        		// returns to 0 so later chunks are written whole.
        		if(b[0]==(byte)0xEF && b[1]==(byte)0xBB && b[2]==(byte) 0xBF)
        			offset = 3;
        		
        	}
            baos.write(b, offset, n-offset);
            start = false;
            offset = 0;
        }
        fis.close();
        return baos.toString("UTF8");
    }
	/**
	 * These stay null until a load first reaches their assignment.
	 */
	public static Integer levelID = null;		//level id
	public static Integer activePlayer = null;
	public static String bkg = null;
	public static String tiles = null;
	public static String music = null;
	public static String spritesFile = null;	//nazwa pliku ze spritami
	public static String dataLevel = null;		//String wczytany z pliku						
	public static String dataSprites = null;	//String wczytany z pliku ze spritami
	public static LevelDef.TileSize tileSize = null;		//wielkości kafli
	public static LevelDef.End end = null;
	public static HashMap<Integer, SpriteDef> ArraySpritesDef = null;
	public static HashMap<Integer, Integer> hashAlign = null;
	public static LevelDef.Texts texts = null;
	
	//********************************************************************
	//stałe
	public static final String TAG = "LevelDef";
	/**
	 * The number is appended directly, so level 3 is looked up as "level_3" in both assets and
	 * storage.
	 */
	public static final String LEVEL_NAME = "level_";
	public static final String MAP_NAME = "map";
	
	public static final String FLAG_LEVEL_ID = "levelId";
	public static final String FLAG_ACTIVE_PLAYER = "activePlayer";
	public static final String FLAG_BKG = "bkg";
	public static final String FLAG_TILES = "tiles";
	public static final String FLAG_MUSIC = "music";
	public static final String FLAG_SPRITES_FILE = "spritesFile";
	public static final String FLAG_TILES_SIZE = "tileSize";
	public static final String FLAG_BIG = "big";
	public static final String FLAG_MEDIUM = "medium";
	public static final String FLAG_SMALL = "small";
	public static final String FLAG_VSMALL = "vsmall";
	public static final String FLAG_END = "end";
	public static final String FLAG_MASK_ID = "maskId";
	public static final String FLAG_TYPE = "type";
	public static final String FLAG_COLLECT = "collect";
	public static final String FLAG_ENABLE = "enable";
	public static final String FLAG_TEXTS = "texts";
	public static final String FLAG_ID = "id";
	public static final String FLAG_TEXT = "text";
	public static final String FLAG_FILE = "file";
	public static final String FLAG_ALIGN = "align";
	public static final String FLAG_COUNT_FRAME_W = "countFrameW";
	public static final String FLAG_COUNT_FRAME_H = "countFrameH";
	
	public static final String FLAG_MASK = "mask";
	//********************************************************************

	
	public static final MyBitmap[][] myBitmaps = {
		{new MyBitmap(1, 1, "strzala", 10010)},
		{new MyBitmap(1, 1, "klodka_zolta", 10009)},
		{new MyBitmap(1, 1, "klodka_zielona", 10007)},
		{new MyBitmap(1, 1, "klodka_niebieska", 10008)},
		{new MyBitmap(1, 1, "klodka_czerwona", 10006)},
		{new MyBitmap(6, 1, "sejf_bg", 10005)},
		{new MyBitmap(2, 1, "swiatlo_niebieskie", 10004)},
		{new MyBitmap(2, 1, "swiatlo_zielone", 10003)},
		{new MyBitmap(2, 1, "swiatlo_czerwone", 10002)},
		{new MyBitmap(2, 1, "swiatlo_zolte", 10017)},
		{new MyBitmap(1, 1, "czajnik_up", 10000)},
		{new MyBitmap(2, 1, "platforma_poziom_up", 10001)},
		{new MyBitmap(10, 1, "slimak", 192)},
		{new MyBitmap(4, 1, "jajko", 10011)},
		{new MyBitmap(5, 1, "sluz", 10012)},
		{new MyBitmap(1, 1, "wykalaczka_poziom", 10013)},
		{new MyBitmap(1, 1, "wykalaczka_pion", 10014)},
		{new MyBitmap(1, 1, "platforma_pionowa_up", 10015)},
		{new MyBitmap(1, 1, "czajnik_right", 10018)},
		{new MyBitmap(1, 1, "zero_mini", 10020)},
		{new MyBitmap(1, 1, "jeden_mini", 10021)},
		{new MyBitmap(1, 1, "piec_mini", 10025)},
		{new MyBitmap(1, 1, "osiem_mini", 10028)},
		{new MyBitmap(1, 1, "kluczyk_czerwony_mini", 10030)},
		{new MyBitmap(1, 1, "kluczyk_niebieski_mini", 10032)},
		{new MyBitmap(1, 1, "kluczyk_zielony_mini", 10031)},
		{new MyBitmap(1, 1, "kluczyk_zolty_mini", 10033)}
	};
	
	/**
	 * Copies each constructor argument into its own public fields as well as passing them to the
	 * superclass, with countW stored as countImgWidth and countH as countImgHeigth.
	 */
	static public class MyBitmap extends engine.cache.MyBitmap
	{
		public int countImgHeigth = 0;
		public int countImgWidth = 0;
		public String name = null;
		public int idMask = 0;
		public MyBitmap(int countW, int countH, String name, int id)
		{
			super(countW, countH, name, id);
			this.countImgHeigth = countH;
			this.countImgWidth = countW;
			this.name = name;
			this.idMask = id;
		}
	}
	
	static public class TileSize
	{
		public int big;
		public int medium;
		public int small;
		public int vsmall;
	}
	
	static public class Texts
	{
		public HashMap<Integer, String> texts;
	}
	
	/**
	 * Filled from the level's "end" object: maskId and type as ints, collect and enable as lists
	 * of ints.
	 */
	static public class End
	{
		public int maskId;
		public int type;
		public ArrayList<Integer> collect;
		public ArrayList<Integer> enable;
	}
	
}
