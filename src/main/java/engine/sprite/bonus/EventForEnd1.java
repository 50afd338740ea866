/*
 * An event that pauses the game and moves it to the win state, and that reports pressable only
 * while Player.staff contains LoadMapBitmap.idLaptopm.
 */
package engine.sprite.bonus;

import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.game.logic.GameManager;
import engine.sprite.Sprite;
import engine.sprite.player.Player;

public class EventForEnd1 extends Event {

	public EventForEnd1(GameManager gameManag) {
		gameManager = gameManag;
	}

	@Override
	public void start(Sprite sprite) {
		
		gameManager.pause = true;
		
		gameManager.goToWin();
		
	}
	
	@Override
	public boolean isPress(int idStatic)
	{
		for (int i = 0; i < Player.staff.size(); i++) {
			
			Log.d("EVENT FOR END 1", " id straff:"+Player.staff.get(i));
			
			// equals compares the values, and the idStatic argument is not used.
			if (Player.staff.get(i).equals(LoadMapBitmap.idLaptopm)) {
				return true;
			}
		}
		
		return false;
		
	}

}
