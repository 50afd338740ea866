package engine.factories;

import android.content.Context;

import engine.cache.LevelDef;
import engine.cache.LoadMapBitmap;
import engine.game.logic.GameManager;
import engine.map.TiledMap;
import engine.sprite.Sprite;
import engine.sprite.Tiled;
import engine.sprite.bonus.ButtonSprite;
import engine.sprite.bonus.DrzwiSprite;
import engine.sprite.bonus.EndMapSprite;
import engine.sprite.bonus.EndSprite;
import engine.sprite.bonus.Event;
import engine.sprite.bonus.EventForEnd1;
import engine.sprite.bonus.EventSprite;
import engine.sprite.bonus.NumberSprite;
import engine.sprite.enemy.EnemySprite;
import engine.sprite.enemy.OkoSprite;
import engine.sprite.enemy.RobotSprite;
import engine.sprite.player.BoxBigSprite;
import engine.sprite.player.BoxSprite;
import engine.sprite.player.ZbieraneSprite;

import java.util.ArrayList;

/**
 * Builds the level's objects from the mask. Coloured things go by the keys' order, red, green,
 * blue, yellow: keys 122-125, padlocks 10006-10009, lights 10002-10004 and 10017.
 */
public class BonusFactory {

	private static final int[] LIGHT = { 10002, 10003, 10004, 10017 };

	// A lever's, button's or computer's event: a door or grate toggles with its own key, the robot
	// is pressed.
	private static final Event PRESS = new Event() {
		@Override
		public void start(Sprite sprite) {
			if (sprite instanceof DrzwiSprite)
				((DrzwiSprite) sprite).press(122 + kolor(sprite.getIdInStatic()));
			else if (sprite instanceof EnemySprite)
				((EnemySprite) sprite).press();
		}

		@Override
		public boolean isPress(int idStatic) {
			return true;
		}
	};

	/**
	 * One object for each mask id that the level's sprites file defines, at its cell. Levers (30-33)
	 * and buttons (38-41) work the grates of their colour, computers (34-37, 42) the robot.
	 */
	public static ArrayList<Sprite> getSpritesVector(Context context,
			ArrayList<ArrayList<Tiled>> maskVector, GameManager gameManager) {
		ArrayList<Sprite> sprites = new ArrayList<Sprite>();
		// The end opens only with the thing the level's end needs (EventForEnd1.isPress).
		LoadMapBitmap.idLaptopm = LevelDef.end.collect.isEmpty() ? null : LevelDef.end.collect.get(0);

		for (int i = 0; i < maskVector.size(); i++) {
			for (int j = 0; j < maskVector.get(i).size(); j++) {
				int id = maskVector.get(i).get(j).getId();
				// The snail's sheet is LevelDef.myBitmaps' 192, so it needs no entry of its own.
				if (LevelDef.ArraySpritesDef.get(id) == null && id != 192)
					continue;
				int theid = LoadMapBitmap.getIDArray(id);
				float x = maskVector.get(i).get(j).getX(), y = maskVector.get(i).get(j).getY();
				Sprite s = null;
				if (id == 60) {
					s = new BoxBigSprite(context, theid, x, y, 0, id, null);
				} else if (id == 66) {
					s = new BoxSprite(context, theid, x, y, 0, id);
				} else if (id >= 30 && id <= 42) {
					int[] event = (id >= 34 && id <= 37) || id == 42 ? new int[] { 196 }
							: new int[] { 114 + kolor(id), 118 + kolor(id) };
					Integer light = LoadMapBitmap.getIDArray(LIGHT[kolor(id)]);
					EventSprite e = id <= 33 ? new ButtonSprite(context, theid, x, y, 0, id, event, light)
							: new EndSprite(context, theid, x, y, 0, id, event, light);
					e.event = PRESS;
					s = e;
				} else if (id >= 46 && id <= 59) {
					if (id == LevelDef.end.maskId) {
						EndMapSprite end = new EndMapSprite(context, theid, x, y, 0, id, 0, null);
						if (LevelDef.end.type == 1)
							end.event = new EventForEnd1(gameManager);
						s = end;
					}
				} else if ((id >= 109 && id <= 112) || (id >= 114 && id <= 121)) {
					boolean found = holdsThing(maskVector, id, theid, x, y);
					s = new DrzwiSprite(context, theid, x, y, 0, id, LoadMapBitmap.getIDArray(10006 + kolor(id)),
							found ? LoadMapBitmap.getIDArray(10005) : null, 122 + kolor(id),
							LevelDef.ArraySpritesDef.get(id).align, found);
				} else if (id >= 133 && id <= 141) {
					s = new NumberSprite(context, theid, x, y, 0, id);
				} else if (id == 194 || id == 195) {
					s = new OkoSprite(context, theid, x, y, 0, id, id == 194 ? 195 : 194);
				} else if (id == 196 || (id >= 190 && id <= 193)) {
					s = new RobotSprite(context, theid, x, y, 0, id);
				} else if ((id >= 142 && id <= 169) || (id >= 122 && id <= 125) || id == 26 || id == 27
						|| id == 80 || (id >= 94 && id <= 99) || (id >= 105 && id <= 108)) {
					// Collectibles, and the keys, absorbers, trampolines, lethal things, kettles and
					// platforms that only the heroes' handlers act on.
					s = new ZbieraneSprite(context, theid, x, y, 0, id);
				}
				if (s != null)
					sprites.add(s);
			}
		}
		return sprites;
	}

	// Red 0, green 1, blue 2, yellow 3 for a lever, button, computer, padlock door or grate.
	private static int kolor(int id) {
		return id >= 114 ? (id - 114) % 4 : id >= 109 ? id - 109 : (id - 30) % 4;
	}

	// A door is a safe when a key, digit or collectible lies in the cells its picture covers.
	private static boolean holdsThing(ArrayList<ArrayList<Tiled>> maskVector, int id, int theid, float x, float y) {
		int left = LoadMapBitmap.getXAlign(id, (int) x), top = LoadMapBitmap.getYAlign(id, (int) y);
		int w = LoadMapBitmap.getBitmapsSprite().get(theid).get(0).getWidth();
		int h = LoadMapBitmap.getBitmapsSprite().get(theid).get(0).getHeight();
		for (int a = Math.max(0, top / TiledMap.pxHoneBrick); a * TiledMap.pxHoneBrick < top + h && a < maskVector.size(); a++) {
			for (int b = Math.max(0, left / TiledMap.pxWoneBrick); b * TiledMap.pxWoneBrick < left + w
					&& b < maskVector.get(a).size(); b++) {
				int t = maskVector.get(a).get(b).getId();
				if (t >= 122 && t <= 169)
					return true;
			}
		}
		return false;
	}

}
