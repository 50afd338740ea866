package engine.sprite.player;

import android.content.Context;

import engine.map.TiledMap;
import engine.sprite.Animation;
import engine.sprite.Sprite;

import java.util.ArrayList;

public abstract class Player extends Sprite {

	public static ArrayList<Integer> staff = new ArrayList<Integer>();
	public static ArrayList<Integer> staffid = new ArrayList<Integer>();
	public static ArrayList<Integer> arrayKey = new ArrayList<Integer>();
	public static ArrayList<Integer> arrayKeyMini = new ArrayList<Integer>();
	public static boolean[] tabNumber = new boolean[9];
	ArrayList<Integer> arrayKeyStatic = new ArrayList<Integer>();

	TiledMap tiledMap;
	int MOVE_SPEED, WALK_SPEED, JUMP, JUMPW, JUMPBOX, LADER_SPEED, move_speed, elapsedTime;
	float jump, jumpMn = 1f, obYJ, dystansJump, sumaSpadania;
	Animation skokLeftAnim, skokRightAnim;
	Sprite press, drzwi, klucz, box, bigBoxSprite, colsionPlatform;
	Integer idSfx;
	boolean standLeft, standRight = true, laderNow, laderNowDown, slope, slopeOld, slopeStart, plywa, plywag,
			nurkowanie, pushBox, catcher, skillJump, skillLader, skillLaderDown, colisionOnFloor,
			colisionOnCeiling, colisionOnPlatform, colisionOnRobot, nojump, amortyzation, jumpPower, clickedUp,
			OnFloor, no_xup, blockTouch, colisionBogBox, collisionEnd, showEndText, iscCatch;

	public Player(Context c, int theid, float x, float y, int idInVector, int idStatic) {
		super(c, theid, x, y, idInVector, idStatic);
	}

	public Player(Context c, int theid, float x, float y, int idInVector, int idStatic, TiledMap tm) {
		super(c, theid, x, y, idInVector, idStatic);
		tiledMap = tm;
	}

	@Override
	protected void initMe() {
	}

	@Override
	protected void updateMe(int elapsedTime, int idmapvector) {
	}

	public void restart() {
	}

	protected abstract void actionLeft(int elapsedTime);

	protected abstract void actionRight(int elapsedTime);

	protected abstract void actionUp(int elapsedTime);

	protected abstract void actionDown(int elapsedTime);

	protected abstract void actionNone(int elapsedTime);

	protected abstract void mesageNone(int elapsedTime);

	protected abstract void actionEnter(int elapsedTime);

	protected abstract void actionFire(int elapsedTime);

	protected void colisionPlus(int elapsedTime) {
	}

	protected abstract void startColision(int elapsedTime);

	protected abstract void actionColisonLeft(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisonRight(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisionUp(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisionDown(int id, int elapsedTime, int x, int y);

	protected abstract void actionColisionDownFloor(int id, int elapsedTime, int x, int y);

	protected abstract void actionStartColsionOnSprite(int elapsedTime);

	protected abstract void actionColisonOnSprite(Sprite s, int result);

	protected void gravitationalDeath() {
	}

	void collsionOnText(int id, int x, int y) {
	}

	void collisionOnAmortization(Sprite s, int result) {
	}

	void collisionOnPowerJump(Sprite s, int result, int jumpPower, int sfx) {
	}

	void collsionOnDzwignia(Sprite s, int sfx) {
	}

	void collsionOnDzwignia(Sprite s, Integer sfx, int voice1, int voice2, int voice3) {
	}

	void collisionOnEndMap(Sprite s, int result, Integer sfx) {
	}

	void collisionOnBigBox(Sprite s, int result) {
	}

	void collisionOnBoxSmall(Sprite s, int result) {
	}

	void collisionOnBoxSmallLeftRight(Sprite s, int result) {
	}

	void colisionOnCzajnik(Sprite s, int result) {
	}

	void colisionOnPlatform(Sprite s, int result) {
	}

	void collsionOnKludka(Sprite s, int sfx, int voice1, int voice2, int voice3) {
	}

	void collisionOnKrata(Sprite s, int result, Integer sfx, Integer voice) {
	}

	void collisionOnKrata(Sprite s, int result, int sfx, int voice1, int voice2, int voice3) {
	}

	void giveKey(Sprite s, int idStatic, int sfx, Integer idKeyMini) {
	}

	void colisionOnRobot(Sprite s, int result, int voice1, int voice2, int voice3) {
	}

	void collisionOnJajo(Sprite s, int result, int voice1, int voice2, int voice3) {
	}

	void collisionOnSluz(Sprite s, int result, int voice1, int voice2, int voice3) {
	}

	void randomTextSound(int voice1, int voice2, int voice3) {
	}

	void setStaff(int idStatic, int idMini) {
	}
}
