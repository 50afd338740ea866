/*
 * Loads a tile map and its mask layer, builds the player and bonus sprites from the mask, and
 * draws the visible part of the map scrolled to follow the active player. The constructor sets the
 * brick size and resets the static map state. load then reads the file through LoadMAP, builds the
 * tile and mask grids, creates the sprites, orders them and centres the view. Each update advances
 * all sprites, recentres the camera offsets pxM and pyM unless pauseAction is set, and removes
 * sprites queued in spritesForRemove. drawMe then paints the background, the visible tiles and the
 * sprites under that offset. Sprite lists, the mask and the camera are static, so the static
 * helpers work on whichever map loaded last.
 */
package engine.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.audio.Sfx;
import engine.cache.LevelDef;
import engine.cache.LoadMapBitmap;
import engine.factories.BonusFactory;
import engine.game.logic.GameManager;
import engine.sprite.Sprite;
import engine.sprite.Tiled;
import engine.sprite.player.Player;
import engine.sprite.player.Rozum;
import engine.sprite.player.Serce;
import engine.tools.Control;

import java.io.IOException;
import java.util.ArrayList;

public class TiledMap extends AbstractMap {

	
	public boolean isWin = false, initlevel = false;
	
	private final String TAG = "TildeMap";
	/**
	 * Brick size in pixels. actualIdPlayer is the id of the sprite to follow, and actualIdInVector
	 * is that sprite's index in spritesVector.
	 */
	public static int pxWoneBrick = 0, pxHoneBrick = 0, actualIdPlayer = 0, actualIdInVector = 0;
	/**
	 * obW and obH give the map size in tiles, pxW and pxH give it in pixels, and the background
	 * counts give how many whole background images fit across and down.
	 */
	private static int obW = 0, obH = 0, pxW = 0, pxH = 0, backgroundCountX = 0, backgroundCountY = 0;
	public static Serce serce ;
	public static Rozum rozum;
	public static boolean pauseAction = false;
	public static ArrayList<Integer> collect ;
	public static ArrayList<Control> control;
	public static final int MAX_LIFES = 6;
	public static final int MAX_HP = 100;
	public static final int BLOCK = 1;
	public static final int PRECISION = 10;
	
	public Sfx sfx;
	public TiledMap(int lvId,int itemWOneBrick, int itemHOneBrick,GameManager gm, Sfx sfx2) {
		super(lvId);
		gameManager = gm;
		initlevel = false;
		TiledMap.pxWoneBrick = itemWOneBrick;
		TiledMap.pxHoneBrick = itemHOneBrick;

		// These fields are static and outlive earlier instances, so each new map resets them here.
		obW = 0;
		obH = 0;
		pxW = 0;
		pxH = 0;
		backgroundCountX = 0;
		backgroundCountY = 0;
		actualIdInVector = 0;
		actualIdPlayer = LevelDef.activePlayer;
		collect = new ArrayList<Integer>();
		control = new ArrayList<Control>();
		sfx = sfx2;
	}

	@Override
	public void load(Context activity) {
		clear();
		try {
			
			// Fills LoadMAP's data, which getNrW, getNrH and both init calls below read. It must
			// run first.
			LoadMAP.loadMAP(name, activity);

			TiledMap.obW = LoadMAP.getNrW();
			TiledMap.obH = LoadMAP.getNrH();

			TiledMap.pxW = TiledMap.obW * TiledMap.pxWoneBrick;
			// The pixel height counts one row more than obH. For example, 20 rows of 32 px give
			// 672.
			TiledMap.pxH = (TiledMap.obH+1) * TiledMap.pxHoneBrick;

			// The number of tiles that fit on the canvas plus two, so a partly visible column or
			// row at each edge is still drawn. For example, 800/32 = 25 gives 27.
			fullWidth = (GameManager.canvasW / TiledMap.pxWoneBrick) + 2;
			fullHeight = (GameManager.canvasH / TiledMap.pxHoneBrick) + 2;

			tiledsVector = LoadMAP.initTileds(TiledMap.pxWoneBrick,
					TiledMap.pxHoneBrick);
			// initMask must follow initTileds, because it adds ids to the idForLoading list that
			// initTileds creates.
			maskVector = LoadMAP.initMask(TiledMap.pxWoneBrick,
					TiledMap.pxHoneBrick);
			
			LoadMapBitmap.initBitmapLevel("map0.MAP",TiledMap.pxWoneBrick,TiledMap.pxHoneBrick, activity);
			spritesForRemove = new ArrayList<Sprite>();
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (LoadMapBitmap.getBackground() != null){
			// Whole images only. drawMe loops up to and including the count, so the remainder is
			// covered. For example, pxW 1000 and a 400 px background give 2, so 3 images are
			// drawn.
			if(LoadMapBitmap.getBackground().getWidth()>0)
				backgroundCountX = pxW / LoadMapBitmap.getBackground().getWidth();
			if(LoadMapBitmap.getBackground().getHeight()>0)
				backgroundCountY = pxH / LoadMapBitmap.getBackground().getHeight();
		}
			
		// Mask cells with id 1 or 2 become the Serce and Rozum players. Each is centred
		// horizontally on its cell by subtracting half its first frame's width, and gets the list
		// size as its index. If several cells match, the static field keeps the last one.
		for(int i=0;i<maskVector.size();i++){
			for(int x = 0;x<maskVector.get(i).size();x++){
				if(maskVector.get(i).get(x).getId()==BLOCK){
					serce = new Serce(activity,LoadMapBitmap.getIDArray(BLOCK),maskVector.get(i).get(x).getMapColisionX()-LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.getIDArray(BLOCK)).get(0).getWidth()/2,maskVector.get(i).get(x).getMapColisionY(), spritesVector.size(), maskVector.get(i).get(x).getId(),this);
					spritesVector.add(serce);
				}else if(maskVector.get(i).get(x).getId()==2){
					rozum = new Rozum(activity,LoadMapBitmap.getIDArray(2),maskVector.get(i).get(x).getMapColisionX()-LoadMapBitmap.getBitmapsSprite().get(LoadMapBitmap.getIDArray(2)).get(0).getWidth()/2,maskVector.get(i).get(x).getMapColisionY(), spritesVector.size(), maskVector.get(i).get(x).getId(),this);
					spritesVector.add(rozum);
				}
			}
		}
		
		ArrayList<Sprite> temp = BonusFactory.getSpritesVector( activity,maskVector, gameManager);
		// Bonus sprites are appended, and each gets its new list position as its index.
		for (int i = 0; i<temp.size(); i++){
			Sprite s = temp.get(i);
			s.setIdINVector(spritesVector.size());
			spritesVector.add(s);
		} 
			
		// Runs only once every sprite is in the list.
		for(int i = 0; i < spritesVector.size(); i++){
			spritesVector.get(i).setIDEvent();
		}
		
		// This index is only provisional. sorting reorders the list, and centerScreenToPlayer then
		// recomputes actualIdInVector with indexOf, so that call must stay after sorting.
		for(int i=0;i<spritesVector.size(); i++){
			if(spritesVector.get(i).getId()==actualIdPlayer)
				actualIdInVector = i;
		}
		
		sorting();
		centerScreenToPlayer(actualIdPlayer);
		
		initlevel = true;
	}

	/**
	 * Updates all sprites and keeps the screen centered on the active player.
	 */
	@Override
	public void update(int elapsed) {
		
		// Accumulates the total elapsed time of the map.
		TimeMap += elapsed;
		
		for(int i = spritesVector.size() - 1; i >= 0; i--) {
			spritesVector.get(i).update(elapsed, i);
		}

		for(int i = spritesVectorErasable.size() - 1; i >= 0; i--) {
			spritesVectorErasable.get(i).update(elapsed, i);

		}
		
		// While pauseAction is set, the camera stays where it was.
		if(!pauseAction)
			TiledMap.centerScreenToPlayerUpdate(actualIdInVector);

		// Removal is deferred until all updates are done, so the erasable list is not changed
		// while it is being iterated. Only spritesVectorErasable is affected.
		removeSprites();
	}
	protected void removeSprites() {
		for(Sprite sprite: spritesForRemove) {
			spritesVectorErasable.remove(sprite);
		}
		spritesForRemove.clear();
	}
	public static int getObW() {
		return TiledMap.obW;
	}

	public static int getObH() {
		return TiledMap.obH;
	}

	public static int getPxW() {
		return TiledMap.pxW;
	}

	public static int getPxH() {
		return TiledMap.pxH;
	}
	
	/**
	 * The next front slot that sortElements fills.
	 */
	int countsort;

	/**
	 * Moves sprites with the listed static ids to the front of the sprite list, in list order.
	 */
	public void sorting() {
		// Order in this list sets front order. Ids found earlier end nearer index 0.
		ArrayList<Integer> lista = new ArrayList<Integer>();
		lista.add(66);
		lista.add(60);
		lista.add(1);
		lista.add(2);
		lista.add(196);
		lista.add(192);
		lista.add(193);
		lista.add(190);
		lista.add(191);
		lista.add(194);
		lista.add(195);
		lista.add(94);
		lista.add(96);
		lista.add(95);
		lista.add(97);
		lista.add(105);
		lista.add(107);
		lista.add(106);
		lista.add(108);
		lista.add(98);
		lista.add(99);

		countsort = 0;
		for (int i = 0; i < lista.size(); i++)
			sortElements(lista.get(i));

	}

	/**
	 * Swaps each sprite whose static id matches into slot countsort and advances it. For example,
	 * with static ids [60, 66, 1], sorting 66 first gives [66, 60, 1]. Then 60 stays at slot 1 and
	 * 1 stays at slot 2. Sprites that match no listed id keep no particular order.
	 */
	private void sortElements(int idstat) {

		for (int i = 0; i < spritesVector.size(); i++) {
			if (spritesVector.get(i).getIdInStatic() == idstat) {
				Log.d("SORT", "found idstatic=" + idstat + ", i=" + i
						+ ", countsort=" + countsort);
				Sprite temp;
				temp = spritesVector.get(i);
				spritesVector.set(i, spritesVector.get(countsort));
				spritesVector.set(countsort, temp);
				countsort++;
			}
		}
	}
	public int forW;
	public int forH;
	public int tempW;
	public int tempH;

	public int fullWidth, fullHeight;

	@Override
	protected void drawMe(Canvas cv, Paint pt) {
		// The map is drawn in world coordinates. The matching translate at the end restores the
		// canvas, and both must stay paired.
		cv.translate(-mapOffsetX, -mapOffsetY);
		int iBackground, yBackground;

		Bitmap background = LoadMapBitmap.getBackground();
			
		if (background != null) {
			for (yBackground = 0; yBackground <= backgroundCountY; yBackground++) {
				for (iBackground = 0; iBackground <= backgroundCountX; iBackground++) {

					// Background images are offset by the camera (pxM, pyM) and shifted down by
					// startMapY.
					cv.drawBitmap(background, iBackground
							* background.getWidth() - pxM,
							(yBackground * background.getHeight()) - pyM +startMapY, pt);
				}
			}
		}

		// only the visible range of tiles is drawn
		tempW =(int) (pxM / pxWoneBrick);
		tempH =(int) (pyM / pxHoneBrick);
		// For example, pxM 100 with 32 px bricks gives tempW 3 and forW 30. The end values are
		// then clamped to the grid size.
		forW = tempW + fullWidth;
		forH = tempH + fullHeight;
		if (tempW < 0)
			tempW = 0;
		if (tempH < 0)
			tempH = 0;

		if (forH >= tiledsVector.size())
			forH = tiledsVector.size();

		// Uses row 0's length for every row. initTileds fills each row with the same number of
		// tiles.
		if (forW >= tiledsVector.get(0).size())
			forW = tiledsVector.get(0).size();

		ArrayList<Tiled> tiledsVectorTemp;
		
			for (int i = tempH; i < forH; i++) {
				tiledsVectorTemp = tiledsVector.get(i);
					for (int j = tempW; j < forW; j++) {
					tiledsVectorTemp.get(j).drawMe(cv, pt);
				}
			}
		// draw sprites
			
			for (int i = spritesVector.size()-1; i >=0 ; i--) {
				
				// Drawn from last to first, so sprites at the front after sorting are painted last
				// and appear on top.
				spritesVector.get(i).draw(cv,pt);
			}
			// draw erasable sprites
			for (int i = spritesVectorErasable.size()-1; i >=0 ; i--) {
				
				// Erasable sprites are drawn after all others, so they cover them.
				spritesVectorErasable.get(i).draw(cv,pt);
			}
		
		cv.translate(mapOffsetX, mapOffsetY);
	}
	


	/**
	 * Follows serce if its id matches, otherwise rozum, and skips everything for -1.
	 * actualIdInVector is looked up again because sorting may have moved the player.
	 */
	public static void centerScreenToPlayer(int ser) {
		
		if (ser!=-1) {
			Player p ;
			if (serce.getId()==ser){
				p = serce;
			}else{
				p = rozum;
			}
			centerScreenToPlayerUpdate(p);
				
				actualIdInVector = spritesVector.indexOf(p);
		
		}
	}

	public static void centerScreenToPlayerUpdate(int itid) {

		
			Sprite p = spritesVector.get(itid);
			centerScreenToPlayerUpdate(p);
		
		
			}
	
	/**
	 * Centres the camera on the sprite, minus 2 px, and clamps it to the range 0..map−canvas. It
	 * is 0 when the map is no larger than the canvas. For example, obX 500, width 40, canvas 800
	 * and pxW 2000 give 500−400+20−2 = 118.
	 */
	public static void centerScreenToPlayerUpdate(Sprite p) {

		
		pxM = p.getObX() - GameManager.canvasW / 2 + p.getWidth() / 2.0F - 2.0F;
		if ((pxM < 0) || (GameManager.canvasW >= pxW))
			pxM = 0;
		else if (pxM > (pxW - GameManager.canvasW))
			pxM = pxW - GameManager.canvasW;

		pyM = p.getObY() - GameManager.canvasH / 2 + p.getHeight() / 2.0F - 2.0F;
		if ((pyM < 0) || (GameManager.canvasH >= pxH))
			pyM = 0;
		else if (pyM > (pxH - GameManager.canvasH))
			pyM = pxH - GameManager.canvasH;
	}

	/**
	 * Moves the players back to their start positions and recenters the screen.
	 */
	public static void testReset() {
		// Mask cells with id 1 move sprites with id 1, and cells with id 2 move sprites with id 0.
		// Each is placed at the cell's x, and at its y minus the first frame height of bitmap set
		// 1 and 10 more pixels, then restarted.
		pxM = 0;
		pyM = 0;

		for (int i = 0; i < TiledMap.maskVector.size(); i++) {
			for (int j = 0; j < TiledMap.maskVector.get(i).size(); j++) {
				if (TiledMap.maskVector.get(i).get(j).getId() == 1) {
					for (int k = 0; k < spritesVector.size(); k++) {
						if (spritesVector.get(k).getId() == 1) {
							TiledMap.spritesVector.get(k).setObX(TiledMap.maskVector.get(i).get(j).getX());
							TiledMap.spritesVector.get(k).setObY(TiledMap.maskVector.get(i).get(j).getY()
										- LoadMapBitmap.getBitmapsSprite().get(1).get(0).getHeight()-10);
							((Player)TiledMap.spritesVector.get(k)).restart();
						}
					}
				} else if (TiledMap.maskVector.get(i).get(j).getId() == 2) {
					for (int k = 0; k < spritesVector.size(); k++) {
						if (spritesVector.get(k).getId() == 0) {
							TiledMap.spritesVector.get(k).setObX(TiledMap.maskVector.get(i).get(j).getX());
							TiledMap.spritesVector.get(k).setObY(TiledMap.maskVector.get(i).get(j).getY()
										- LoadMapBitmap.getBitmapsSprite().get(1).get(0).getHeight()-10);
							((Player)TiledMap.spritesVector.get(k)).restart();
						}
					}
				}
			}
		}
		// Recentres the view on the active player once the players are back at their start
		// positions.
		centerScreenToPlayer(actualIdPlayer);
	}
	

}
