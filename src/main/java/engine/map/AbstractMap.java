package engine.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.cache.LevelDef;
import engine.game.logic.GameManager;
import engine.sprite.Sprite;
import engine.sprite.Tiled;

import java.util.ArrayList;

/**
 * The level: the map state the whole game reads as TiledMap.x is static, one level at a time.
 */
public abstract class AbstractMap {

	public static ArrayList<ArrayList<Tiled>> maskVector = null;
	public static ArrayList<Sprite> spritesVector = new ArrayList<Sprite>();
	// sprites made during play (arrows, slime), removed through spritesForRemove
	public static ArrayList<Sprite> spritesVectorErasable = new ArrayList<Sprite>();
	public static ArrayList<Sprite> spritesForRemove = new ArrayList<Sprite>();
	// scroll offset of the view in map px
	public static float pxM = 0, pyM = 0;
	// canvas y where the map starts (below the top bar), and where the pad's touches start
	public static int startMapY = 0, startMapYTouch = 0;
	public static int touchAction = 0;
	// ms of play on this level
	public static long TimeMap = 0;

	public GameManager gameManager;
	protected String name;
	protected ArrayList<ArrayList<Tiled>> tiledsVector;
	protected float mapOffsetX = 0, mapOffsetY = 0;
	private int level;

	/**
	 * The map file is named as GameManager.pobieranieLeveli saves it: "map3.MAP" for level 3.
	 */
	public AbstractMap(int level) {
		this.level = level;
		name = LevelDef.MAP_NAME + level + ".MAP";
	}

	public abstract void load(Context context);

	public abstract void update(int elapsed);

	protected abstract void drawMe(Canvas canvas, Paint paint);

	public void draw(Canvas canvas, Paint paint) {
		drawMe(canvas, paint);
	}

	/**
	 * Empties the level state before a new load; startMapY and startMapYTouch belong to the
	 * game panel and stay.
	 */
	public void clear() {
		spritesVector.clear();
		spritesVectorErasable.clear();
		spritesForRemove.clear();
		pxM = 0;
		pyM = 0;
		touchAction = 0;
		TimeMap = 0;
	}

	public int getLevel() {
		return level;
	}
}
