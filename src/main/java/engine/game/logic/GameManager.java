/*
 * Runs one game session: it switches between the menu overlay and a tile map level, downloads and
 * stores a level's files when they are not yet cached, and routes touch, update and draw calls to
 * the current map, the on-screen pad and the touch overlays. Changes requested during play (win,
 * game over, restart, next level, main menu) are only recorded by the goTo methods. They take
 * effect later, when dofinally runs changeStat, which applies one change per call. The current
 * map, pad, canvas size and dialog text are static fields shared by every instance. The pause and
 * reloading flags decide which of input, update and draw reach the map.
 */
package engine.game.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.audio.Sfx;
import engine.cache.LevelDef;
import engine.cache.LoadMapBitmap;
import engine.cache.StaticIDMap;
import engine.game.MainGamePanel;
import engine.game.MainThread;
import engine.game.R;
import engine.game.ZacznijActivty;
import engine.map.AbstractMap;
import engine.map.TiledMap;
import engine.net.GlobalRequest;
import engine.net.NetException;
import engine.tools.DataStatic;
import engine.tools.DialogApp;
import engine.tools.MyHeader;
import engine.tools.MyResult;
import engine.touchpanel.Pad;
import engine.touchpanel.TouchPanel;
import engine.touchpanel.TouchPanelLoader;
import engine.touchpanel.TouchPanelManager;
import engine.touchpanel.TouchPanelManagerGameOver;
import engine.touchpanel.TouchPanelManagerPause;
import engine.touchpanel.TouchPanelManagerWin;
import engine.touchpanel.TouchPanelMenu;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GameManager extends Manager {
	
	private MainGamePanel gamePanel;
	/**
	 * Map being played, or null while the menu shows; draw, update and restartGame all read it.
	 */
	public static AbstractMap currentMap = null;
	
	private final String TAG = GameManager.class.getSimpleName();

	// Canvas dimensions and their halves
	public static int canvasW = 0;
	public static int canvasH = 0;
	public static int canvasW2;
	public static int canvasH2;

	// On-screen joystick and buttons.
	public static Pad pad;

	/**
	 * Stays null when init was called for the menu rather than a level.
	 */
	public Integer level = null;

	public boolean isWin = false;
	public boolean gameOver = false;
	/**
	 * Set when a message is waiting; showDialog() displays textDialog and clears this flag.
	 */
	public static boolean showDialog = false;
	public static String textDialog = "";
	/**
	 * Ratio of the current tile size to the small tile size, set in initLevel.
	 */
	public static float speedFactor = 1.0f;

	private AbstractMap map = null;
	/**
	 * Overlay panel (menu, loader, pause, win, game over). It receives every touch, but over a map
	 * it is drawn only while paused.
	 */
	public TouchPanel tpm = null;
	public TouchPanel tpEvent = null;

	/**
	 * In-game touch panel; input reaches it only while neither paused nor reloading.
	 */
	public TouchPanel tmgame = null;
	public boolean pause=false;
	/**
	 * True while a game dialog is open; update() stops advancing the map until the dialog's end or
	 * exit callback clears it.
	 */
	public boolean pauseDialog=false;
	public boolean startDialogListener=false;
	/**
	 * Starts true so nothing reaches the map before startMap finishes loading.
	 */
	public boolean reloading=true;
	Paint paint;
	
	private DialogApp dialog;
	
	private boolean mainMenu=false;
	private boolean win;
	private boolean gameover;
	private boolean nextLevel;
	/**
	 * Set by the goTo methods; dofinally applies the pending change and then clears this flag.
	 */
	private boolean changeStat=false;
	private boolean restart=false;
	LoadMapBitmap loadMapBitmap;
	
	private Context context=null;
	private Activity startActivty;
	
	public Sfx sfx;
	
	/**
	 * Sets up the in-game dialog and the sound effects.
	 * @param level 
	 */
	public GameManager(int level, Activity startActivty, Context context ) {

		this.context = context;
		GameManager.showDialog = false;
		this.startActivty=startActivty;
		initDialog();
		
		sfx = new Sfx(this.context);
	}
	
	/**
	 * Both callbacks do the same thing whatever action was chosen: they unpause the map and set
	 * startDialogListener.
	 */
	public void initDialog(){
		dialog = new DialogApp(){
			
			@Override
			public void endDialog(Integer action){
				GameManager.this.pauseDialog = false;
				GameManager.this.startDialogListener = true;
			}

			@Override
			public void exitDialog(Integer action){						
				GameManager.this.pauseDialog = false;
				GameManager.this.startDialogListener = true;
			}
		};
	}

	public void showDialog(){

		// While a dialog is already open nothing happens and showDialog stays set, so the text is
		// shown on a later call.
		if ( !dialog.idShowing() ){

			if (textDialog != null) {
				if (textDialog.length() > 0) {
					dialog.showGameDialog(context, textDialog);
					pauseDialog = true;
				}else{
					pauseDialog = false;
				}
			} else {
				pauseDialog = false;
			}

			showDialog = false;
		}
		
	}

	@Override
	public void init(MainGamePanel gamePanel, Integer level) {

		this.gamePanel = gamePanel;
		context = this.gamePanel.getContext();
		
		pauseDialog=false;
		
		initPaint();

		// A null level builds the menu overlay instead of a map.
		if (level == null) {

			initMenu();

		} else {
			this.level = level;
			initLevel(level);
		}
		
	}
	
	
	public void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(false);
		paint.setFilterBitmap(true);
		paint.setShader(null);
		paint.setMaskFilter(null);
		paint.setPathEffect(null);
		paint.setRasterizer(null);
		paint.setColorFilter(null);
		paint.setXfermode(null);
		
		}
	
	
	public void initLevel(int level){
		

		// The tile size is read from the width of this drawable, not from the screen size.
		Bitmap sizeb = BitmapFactory.decodeResource(context.getResources(), R.drawable.p);
		DataStatic.SIZE_VIEW_VAL = sizeb.getWidth();
		// For example, a drawable twice as wide as SIZE_SMALL_VAL gives a speed factor of 2.0.
		GameManager.speedFactor = ((float) DataStatic.SIZE_VIEW_VAL / DataStatic.SIZE_SMALL_VAL);
		
		// If the width matches none of the three sizes, SIZE_VIEW keeps its earlier value.
		if ( DataStatic.SIZE_VIEW_VAL == DataStatic.SIZE_VSMALL_VAL ) {
		
			DataStatic.SIZE_VIEW = DataStatic.SIZE_VSMALL;
		
		}else if ( DataStatic.SIZE_VIEW_VAL == DataStatic.SIZE_SMALL_VAL ) {
			
			DataStatic.SIZE_VIEW = DataStatic.SIZE_SMALL;

		}else if ( DataStatic.SIZE_VIEW_VAL == DataStatic.SIZE_MEDIUM_VAL ) {
			
			DataStatic.SIZE_VIEW = DataStatic.SIZE_MEDIUM;
		
		}
		
		// When the level definition is already stored, the map is built at once. Otherwise the
		// files are downloaded and initLevel runs again from inside pobieranieLeveli.
		if ( LevelDef.loadLevelDef(level, context) ) {

			tpm = null;
			map = new TiledMap(level, DataStatic.SIZE_VIEW_VAL, DataStatic.SIZE_VIEW_VAL, this, sfx);
			startNewLevel();
			
		} else {
			
			try {
				pobieranieLeveli(level);
			} catch (NetException e) {
				// Deleting the stored level JSON makes the next attempt fetch everything again
				// instead of skipping the level branch.
				context.deleteFile("level_"+level);
				GameManager.showDialog = true;
				GameManager.textDialog = "Błąd pobierania levelu spróbuj ponownie";
			}
			
		}
		
	}
	
	/**
	 * Downloads the level JSON, then the tiles image, the background image, the map file, the
	 * sprite definition and each sprite image, skipping any image or map already stored, and
	 * finally calls initLevel again. Each step that gets no response deletes the level JSON and
	 * shows the no-connection text, so the whole chain is retried next time.
	 */
	public void pobieranieLeveli(int level) throws NetException{
		
		MyHeader myHeader = new MyHeader("application/x-www-form-urlencoded", null);
		
		// The suffix is the level's link followed by level_<n>; get(level) uses the level number
		// as a list index.
		String sufixpath = Levels.levels.get(level).link + "/" + "level_" + level;

		MyResult result = pobieranieDanych(0, sufixpath, myHeader, "GET", null, null);
		
		if ( result == null ) {
			
			GameManager.showDialog = true;
			GameManager.textDialog = "Brak połączenia z internetem";			

		}else if ( result.getResult() != null && !DataStatic.ifFileExists("level_"+level, "", context) ) {
			
			DataStatic.saveJSON("level_"+level, result.getResult(), context);

			JSONObject levelJson = null;
			try {
				levelJson = new JSONObject(result.getResult());
			} catch (JSONException e1) {
				e1.printStackTrace();
				throw new NetException();
			}

			String spriteDef = null;
			String bg_bitmap = null;
			String scena = null;

			try {

				spriteDef = levelJson.getString("spritesFile");
				bg_bitmap = levelJson.getString("bkg");
				scena = levelJson.getString("tiles");

			} catch (JSONException e) {
				e.printStackTrace();
				throw new NetException();
			}

			if (scena != null) {

				if ( !DataStatic.ifFileExists(scena, ".png", context) ){

					// BACKGROUND SCENA
					sufixpath = Levels.levels.get(level).link;
					sufixpath += "/";
					// Images come from a subfolder named after the chosen tile size, so each size
					// has its own art.
					sufixpath += DataStatic.SIZE_VIEW;
					sufixpath += "/";
					sufixpath += scena;
					sufixpath += ".png";

					result = pobieranieDanych(1, sufixpath, myHeader,
							"GET", null, scena + ".png");
					
					if ( result == null ) {
						
						GameManager.showDialog = true;
						GameManager.textDialog = "Brak połączenia z internetem";
						context.deleteFile("level_"+level);
						return;

					}

				}

				// BKG BITMAPA
				if ((spriteDef != null) && (bg_bitmap != null)) {

					if (!DataStatic.ifFileExists(bg_bitmap, ".png",
							context)) {

						sufixpath = Levels.levels.get(level).link;
						sufixpath += "/";
						sufixpath += DataStatic.SIZE_VIEW;
						sufixpath += "/";
						sufixpath += bg_bitmap;
						sufixpath += ".png";

						result = pobieranieDanych(1, sufixpath,
								myHeader, "GET", null, bg_bitmap
										+ ".png");

						if (result == null) {

							GameManager.showDialog = true;
							GameManager.textDialog = "Brak połączenia z internetem";
							context.deleteFile("level_"+level);
							return;

						}

					}

					// MAP
					if (!DataStatic.ifFileExists("map" + level, ".MAP",
							context)) {

						// MAPA GRY PLIK MAP

						sufixpath = Levels.levels.get(level).link;
						sufixpath += "/";
						sufixpath += "map";
						sufixpath += level;
						sufixpath += ".MAP";

						result = pobieranieDanych(2, sufixpath,
								myHeader, "GET", null, "map" + level
										+ ".MAP");

						if (result == null) {

							GameManager.showDialog = true;
							GameManager.textDialog = "Brak połączenia z internetem";
							context.deleteFile("level_"+level);
							return;

						}

					}
					
					// SPRITE DEFINITION
					if (result.getResult() != null) {

						sufixpath = Levels.levels.get(level).link;
						sufixpath += "/";
						sufixpath += spriteDef;
						
						result = pobieranieDanych(0, sufixpath,
								myHeader, "GET", null, null);
						
						if (result == null) {

							GameManager.showDialog = true;
							GameManager.textDialog = "Brak połączenia z internetem";
							context.deleteFile("level_"+level);
							return;

						} else {
							
							if ( result.getResult() != null ) {

								DataStatic.saveJSON(spriteDef, result.getResult(),
										context);

								JSONObject tempDataSpritesJson = null;

								try {
									tempDataSpritesJson = new JSONObject(result.getResult());

									for ( int c=0; c < tempDataSpritesJson.getJSONArray("mask").length(); c++) {

										// Each mask entry names an image file and a sprite id; the
										// image is saved as the file name plus .png when absent.
										String file = tempDataSpritesJson.getJSONArray("mask").getJSONObject(c).getString("file");
										int id = tempDataSpritesJson.getJSONArray("mask").getJSONObject(c).getInt("id");										

										if (!DataStatic.ifFileExists(file, ".png", context)) {
											
											sufixpath = Levels.levels.get(level).link;
											sufixpath += "/";
											sufixpath += DataStatic.SIZE_VIEW;
											sufixpath += "/";
											sufixpath += file;
											sufixpath += ".png";

											pobieranieDanych(1, sufixpath, myHeader, "GET", null, file + ".png");

										}

										// sprites with these ids also have a mini image
										if ( (id >= 143) && (id <= 169) ) {
											
											if (!DataStatic.ifFileExists(file, "_mini.png", context)) {
												
												sufixpath = Levels.levels.get(level).link;
												sufixpath += "/";
												sufixpath += DataStatic.SIZE_VIEW;
												sufixpath += "/";
												sufixpath += file;
												sufixpath += "_mini.png";

												pobieranieDanych(1, sufixpath, myHeader, "GET", null, file + "_mini.png");

											}
											
										}
										
									}		

								} catch (JSONException e) {
									Log.d("UPLOAD", "Błąd przetwarzania danych spriteDef");
									e.printStackTrace();
									throw new NetException();							

								}
								
							}

							// This reloads the now-cached definition. If loading still fails, the
							// next pobieranieLeveli call finds level_<n> stored and only logs, so
							// the recursion ends.
							initLevel(level);

						}

					}else{
						
					    Log.d("UPLOAD FILE", "map"+ level +".MAP, BŁAD POBIERANIA");
						
					}
					
				}

			}
			
		}else{
			
		    Log.d("UPLOAD FILE", "level_"+ level +", BŁAD POBIERANIA");
			
		}
		
	}
	
	
	/**
	 * Builds a GlobalRequest with this manager's context and returns its result; callers treat
	 * null as no connection.
	 */
	public MyResult pobieranieDanych(int connectionKey, String sufix,
			MyHeader myHeader, String typ,
			ArrayList<ArrayList<String>> data, String imagename) throws NetException {

		GlobalRequest gRequest = new GlobalRequest(connectionKey, context, sufix, myHeader, data, null, typ, null, imagename);		
		
		return gRequest.getMyResult();
	}
		
	
	/**
	 * Menu mode has no map, so draw and update work only through tpm.
	 */
	public void initMenu(){

		tpm = new TouchPanelMenu(context, startActivty);
		startNewMenu();

	}

	public void startNewLevel(){
		
		Log.d(TAG, "START NEW#######################");
		startMap(this.map);
		// The game touch panel is created only after the map has loaded.
		tmgame = new TouchPanelManager(context, gamePanel);
	}

	public void startNewMenu() {
		
	}
	@Override
	public void startNew() {

	}
	
	/**
	 * Applies the saved options, swaps in the new map and builds the pad. reloading stays true
	 * through the load, so draw, update and input skip the half-loaded map.
	 */
	private void startMap(final AbstractMap toLoad) {
		isWin = false;
		String musicid=null;
		
		try {
			musicid = loadJSON("musicid");
			Log.d("OPCJE", "musicidid:"+musicid);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// musicid "1" selects melodia1 and any other stored value selects melodia2; with no stored
		// option, raw stays 0.
		int raw=0;
		if ( musicid != null){
			if ( musicid.equals("1")) {
				raw = R.raw.melodia1;
			}else{
				raw = R.raw.melodia2;
			}
		}
		
		String musicon=null;
		try {
			musicon = DataStatic.loadJSON("musicon", context);
			Log.d("OPCJE", "musicon:"+musicon);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Music restarts only when the musicon option is exactly "yes".
		if ( musicon != null ) {
			if ( musicon.equals("yes") ){						
				sfx.stopMusic();
				sfx.playMusic(raw);
			}
		}
		sfx.initSfx();
		
		String dial=null;
		try {
			dial = loadJSON("dialon");
			Log.d("OPCJE", "dial:"+dial);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// A missing dialon option, or any value other than "yes", turns in-game dialogs off.
		if ( dial != null){
			if ( dial.equals("yes")) {
				DataStatic.dialog = true;
			}else{
				DataStatic.dialog = false;
			}
		}else{
			DataStatic.dialog = false;
		}
		
		reloading = true;
		
		// The previous map is cleared before the new one loads.
		if (currentMap != null) {
			currentMap.clear();
		}

		toLoad.load(context);
		
		currentMap = toLoad;

		GameManager.showDialog = false;

		// Pad placement uses canvasH, which screenSize sets.
		pad = new Pad(R.drawable.joy_bg, R.drawable.arrow_green,
				R.drawable.joy, context, 10,GameManager.canvasH);
		
		// Dropping tpm removes the loader or menu overlay once the map is ready.
		tpm = null;

		reloading=false;
		pause = false;
		Log.d("GameManager", "startMap(AbstractMap toLoad): pause=" + pause
				+ ", reloading=" + reloading);

	}

	public void mapNotLoaded(AbstractMap map) {
		
	}

	/**
	 * Pauses the map and shows the win overlay; the pad is dropped so its input and drawing stop.
	 * It runs from changeStat, not from goToWin.
	 */
	public void win(AbstractMap map) {

		pause=true;
		Log.d("DSDS", "MAPCWIN");
		tpm = new TouchPanelManagerWin(context, gamePanel);
		pad = null;
		System.gc();

	}
	
	/**
	 * Only records the request; the overlay appears the next time dofinally runs.
	 */
	public void goToWin(){
		changeStat = true;
		win = true;
		isWin = true;
	}
	
	public void gameOver(AbstractMap map) {

		isWin=false;
		pause = true;
		// The game-over overlay replaces tpm and is drawn because pause is set.
		tpm = new TouchPanelManagerGameOver(context, gamePanel);
	
		pad = null;
		System.gc();
	}
	
	public void goToGameOver(){
		changeStat = true;
		gameover = true;
	}

	/**
	 * Pausing keeps tmgame and the pad; they are still drawn but get no input while pause is set.
	 */
	public void pause(AbstractMap map) {
		pause = true;
		tpm = new TouchPanelManagerPause(context, gamePanel);
		System.gc();
	}

	/**
	 * Resuming rebuilds tmgame and removes the pause overlay.
	 */
	public void repause(AbstractMap map) {
		pause = false;
		tpm = null;
		tmgame = new TouchPanelManager(context, gamePanel);
		System.gc();
	}
	
	
	/**
	 * Releases the map, pad, cached bitmaps and panels, then shows the menu overlay.
	 */
	private void mainMenu() {

		isWin = false;
		mainMenu = false;
		if (currentMap != null) {

			currentMap.clear();
			currentMap = null;

		}
		this.map = null;
		initPaint();
		LoadMapBitmap.clear();
		if (pad != null) {
			pad = null;
		}
		this.tpEvent = null;
		tpm = new TouchPanelMenu(context, startActivty);
		this.tmgame = null;
		System.gc();
	}
	
	/**
	 * Starts the menu activity and switches to menu music; the in-game teardown waits for
	 * changeStat through the mainMenu flag.
	 */
	public void goToMainMenu() {
		Intent intent = new Intent(context, ZacznijActivty.class);
		startActivty.startActivityForResult(intent, 0);
		String musicon=null;
		try {
			musicon = DataStatic.loadJSON("musicon", context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		sfx.stopMusic();
		if ( musicon != null ) {
			if ( musicon.equals("yes") ){						
				sfx.stopMusic();
				sfx.playMusic(R.raw.menu);
			}
		}
		
		changeStat = true;
		this.mainMenu = true;
	}
	
	/**
	 * Loads the current level number into a fresh TiledMap without going through startMap, so
	 * music and option flags stay as they were. currentMap must be non-null here.
	 */
	private void restartGame() {

		isWin = false;
		tpm = null;
		tmgame = null;

		reloading = true;
		
		int level = currentMap.getLevel();

		currentMap = new TiledMap(level, DataStatic.SIZE_VIEW_VAL, DataStatic.SIZE_VIEW_VAL, this, sfx);

		currentMap.load(context);
		
		tmgame = new TouchPanelManager(context, gamePanel);

		pad = new Pad(R.drawable.joy_bg, R.drawable.arrow_green,
				R.drawable.joy, context, 10,GameManager.canvasH);
		
		System.gc();

		reloading = false;
		pause = false;

	}

	public void goToRestartGame() {
		changeStat = true;
		this.restart = true;

	}
	
	/**
	 * Resets the session and asks the panel to load levelGlobal plus one. eventStartGame is
	 * cleared so update does not also start a level picked from the menu.
	 */
	public void nextLevel() {
		isWin = false;
		mainMenu = false;
		currentMap = null;
		map = null;
		initPaint();
		LoadMapBitmap.clear();
		pad = null;
		
		this.tmgame = null;
		this.tpEvent = null;

		System.gc();

		gamePanel.levelGlobal = gamePanel.levelGlobal + 1;
		StaticIDMap.eventStartGame = null;
		gamePanel.loadMap();
	}

	public void goToNextLevel() {
		changeStat = true;
		this.nextLevel = true;
	}

	public void mapLost(AbstractMap map) {
		
	}

	public void mapAgain(AbstractMap map) {

		startMap(map);

	}
	
	/**
	 * Touch down always goes to tpm. It reaches tmgame and the pad only while neither paused nor
	 * reloading, and the pad only sees touches below TiledMap.startMapYTouch.
	 */
	@Override
	public void handleActionDown(int eventX, int eventY) {

		if (this.tpm != null) {

			tpm.touchPress(eventX, eventY);

		}

		if (this.tmgame != null) {

			// The overlay in tpm gets every touch. The game panel is skipped while paused or
			// reloading.
			if (!pause) {
				if (!reloading) {
					tmgame.touch(eventX, eventY);
				}
			}

		}

		// MANAGER INPUT
		if ((eventY > TiledMap.startMapYTouch) && (pad != null)) {

			if (!pause) {

				if ( !reloading ) {
				
					// The value touchingPad returns becomes the action code in
					// TiledMap.touchAction.
					TiledMap.touchAction = pad.touchingPad(eventX, eventY);
				
				}

			}

		}

	}
	
	/**
	 * Move mirrors touch down, except tpm receives touch() instead of touchPress().
	 */
	@Override
	public void handleActionMove(int eventX, int eventY) {
		
		if (this.tpm != null) {

			tpm.touch(eventX, eventY);

		}

		if (this.tmgame != null) {

			if (!pause) {
				if (!reloading) {
					tmgame.touch(eventX, eventY);
				}
			}

		}

		// MANAGER INPUT
		if ((eventY > TiledMap.startMapYTouch) && (pad != null)) {

			if (!pause) {
				
				if ( !reloading ) {
				
					TiledMap.touchAction = pad.touchingPad(eventX, eventY);
				
				}
				
			}

		}

	}

	@Override
	public void handleActionUp(int eventX, int eventY) {

		if (this.tpm != null) {

			this.tpm.touchUp(eventX, eventY);

		}
		if (this.tmgame != null) {

			if (!pause) {

				if (!reloading) {

				
					this.tmgame.touchUp(eventX, eventY);

					
				}
				
			}

		}

		// Release sets the action code: 0 for none, 5 when enter was pressed, 10 when fire was
		// pressed. Fire wins: with both pressed the code is 10 and both flags are cleared.
		if (pad != null) {

			if (!pause) {
				
				if ( !reloading ) {
				
					pad.resetJoy();
					
					if (!pad.enterPressed) {
						TiledMap.touchAction = 0;
					} else {
						TiledMap.touchAction = 5;
						pad.enterPressed = false;
					}
					
					if (pad.firePressed) {
						TiledMap.touchAction = 10;
						pad.firePressed = false;
					}				
				
				}
			}

		}

	}	
	

	/**
	 * Draws the map, the pad, the game panel, then the overlay on top. While reloading or with no
	 * map, only tpm is drawn.
	 */
	@Override
	public void draw(Canvas canvas) {
		if ( !reloading ) {
			if (currentMap != null) {
				currentMap.draw(canvas, paint);
				if (pad != null) {
					pad.meDraw(canvas, paint);
				}
				if (tmgame != null) {
					tmgame.draw(canvas, paint);
				}
				if (tpm != null) {
					if ( pause ){
						tpm.draw(canvas, paint);
					}
				}
			} else if (tpm != null) {
				tpm.draw(canvas, paint);
			}
		} else {
			if (tpm != null) {
				tpm.draw(canvas, paint);
			}
		}
	}

	@Override
	public void update(int deltaTime) {
		// The map advances only while unpaused, loaded, with a pad and with no dialog open.
		if ((!pause) && (!reloading) && (currentMap != null)) {
			if ((pad != null) && (!pauseDialog)) {
				currentMap.update( deltaTime );
			}
		} else {
			if (tpm != null) {
				// An overlay can hand control to another panel through eventPanel, which then
				// replaces tpm.
				if ( tpm.eventPanel != null ) {
					tpEvent = tpm.eventPanel;
					tpm = tpEvent;
					System.gc();
				}
				// A level picked from the menu starts only once gamePanel.draw is true, one pass
				// after the loader has taken the overlay. The request is consumed when it starts; a
				// level that could not load gives the menu back.
				if ( StaticIDMap.eventStartGame != null ) {
					if ( !(tpm instanceof TouchPanelLoader) ) {
						tpm = new TouchPanelLoader(context, startActivty);
					} else if ( gamePanel.draw ) {
						gamePanel.levelGlobal = StaticIDMap.eventStartGame;
						StaticIDMap.eventStartGame = null;
						gamePanel.loadMap();
						if ( currentMap == null ) initMenu();
					}
				}
			}
		}
		
	}
	
	
	/**
	 * Applies at most one pending change per call.
	 */
	public void dofinally() {
		if ( changeStat ) {
			changeStat();
			changeStat = false;
		}
	
	}
	
	/**
	 * The order sets priority: mainMenu, restart, nextLevel, gameover, win. A lower flag left set
	 * waits until a later goTo call sets changeStat again. resetTime is set after every pass.
	 */
	public void changeStat() {

		if (this.mainMenu) {
			mainMenu();
			mainMenu = false;
		}else if (this.restart) {
			Log.d("GameManager", "RESTART GAME");
			reloading = true;
			restartGame();
			restart = false;
		}else if (this.nextLevel) {
			nextLevel();
			nextLevel = false;
		}else if (this.gameover) {
			gameOver(null);
			gameover=false;
		}else if (this.win) {
			win(null);
			win=false;
		}
		MainThread.resetTime=true;

	}

	/**
	 * The halves use integer division, so a width of 1081 gives canvasW2 540.
	 */
	@Override
	public void screenSize(int width, int height) {
		this.canvasW = width;
		this.canvasH = height;
		this.canvasW2 = width / 2;
		this.canvasH2 = height / 2;

		Log.d(TAG, "screenSize(" + canvasW + ", " + canvasH);

	}
	
	/**
	 * Reads one readUTF string from an app-private file. A missing file returns null; other IO
	 * errors are thrown.
	 */
	public String loadJSON(String name) throws IOException{

		String b = null;
		try {

				FileInputStream fis = context.openFileInput( name );

		        DataInputStream dis = new DataInputStream(fis);

		        b = dis.readUTF();
		        dis.close();

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return b;
		
	}
	
	public boolean getReloadnig() {
		return reloading;
	}
	

}
