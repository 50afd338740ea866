/*
 * Plays the game's sounds through eight static MediaPlayer objects that every Sfx instance shares;
 * the first construction creates them and later ones reuse them. Some players are built once from
 * fixed raw resources and restarted in place. The dialog, effect and music players are rebuilt
 * from the resource id passed on each call. A per-instance play flag, read from the stored "sfxon"
 * setting, gates every sound except music.
 */
package engine.audio;

import android.content.Context;
import android.media.MediaPlayer;

import engine.game.R;
import engine.tools.DataStatic;

import java.io.IOException;

public class Sfx {

	/**
	 * Kept so playDialog, playEffect and playMusic can build replacement players; the
	 * fixed-resource players keep whichever context the first instance received.
	 */
	private Context context;
	
	public Sfx(Context context) {
		this.context = context;
		// Each null check succeeds only until the static player exists, so a second Sfx leaves the
		// shared players, and anything they are playing, untouched.
		if(dialog_player == null)
		{
			dialog_player = new MediaPlayer();
			dialog_player.setLooping(false);
		}
		
		if(jump_player == null)
		{
			jump_player = MediaPlayer.create(context, R.raw.skok);
			jump_player.setLooping(false);
		}
			
		if(plywanie_player == null)
		{
			plywanie_player = MediaPlayer.create(context, R.raw.plywanie);
		}
		
		if(nurkowanie_player == null)
		{
			nurkowanie_player = MediaPlayer.create(context, R.raw.nurkowanie);
			
		}
		
		if(trampolina_player == null )
		{
			trampolina_player = MediaPlayer.create(context, R.raw.trampolina);	
			trampolina_player.setLooping(false);
		}
		
		if(zbieranie_player == null )
		{
			zbieranie_player = MediaPlayer.create(context, R.raw.zebranie_elementu);	
			zbieranie_player.setLooping(false);
		}
		
		if(music_player == null)
		{
			music_player = new MediaPlayer();
			music_player.setLooping(true);
		}
		
		if(effect_player == null)
		{
			effect_player = new MediaPlayer();
			effect_player.setLooping(false);
		}
		
		// If the read fails or yields null, play keeps its default of false; any stored value
		// other than "yes" also turns it off.
		String sfx = null;
		try {
			sfx = DataStatic.loadJSON("sfxon", context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(sfx != null)
		{
			if(sfx.equals("yes"))
				play = true;
			else
				play = false;
		}
	}
	
	/**
	 * Repeats the constructor's setting read, so a changed "sfxon" value takes effect without
	 * recreating the players.
	 */
	public void initSfx()
	{
		// odczyt dzwieku
		String sfx = null;
		try {
			sfx = DataStatic.loadJSON("sfxon", context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(sfx != null)
		{
			if(sfx.equals("yes"))
				play = true;
			else
				play = false;
		}
	}
	
	public void playNurkowanie()
	{
		// A call while the same sound is still running is ignored rather than restarting it.
		if(!nurkowanie_player.isPlaying() && play)
			nurkowanie_player.start();
	}
	
	public void playZbieranie()
	{
		if(!zbieranie_player.isPlaying() && play)
			zbieranie_player.start();
	}
	
	public void playPlywanie()
	{
		if(!plywanie_player.isPlaying() && play)
			plywanie_player.start();
	}
	
	public void playSkok(int id)
	{
		if(!jump_player.isPlaying() && play)
			jump_player.start();
	}
	
	public void playDialog(int id)
	{
		// Each call builds a fresh player from the given resource id and releases the one it
		// replaces, but only once the previous line has finished. With play off nothing is created.
		try {
			if(!dialog_player.isPlaying())
			{	
				if(play)
				{
					MediaPlayer stary = dialog_player;
					dialog_player = MediaPlayer.create(this.context, id);
					stary.release();
				}
				if(play)
					dialog_player.start();
			}
		}catch (Exception e) {
				e.printStackTrace();
		}
				
	}
	
	public void playMusic(int id)
	{
		try {
			// play is not checked here, and a call while a track is playing is ignored, so
			// switching tracks needs stopMusic first.
			if(!music_player.isPlaying() )
			{
				MediaPlayer stary = music_player;
				music_player =  MediaPlayer.create(this.context, id);	
				stary.release();
				music_player.setLooping(true);
				music_player.start();
			}
		}catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	public void stopMusic()
	{
		try {
			if(music_player.isPlaying() )
			{
				// reset after stop returns the player to idle; playMusic releases it as it replaces it.
				music_player.stop();
				music_player.reset();
			}
		}catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	public void playTrampolina(int id)
	{
		try{
			if(!trampolina_player.isPlaying() && play)
				trampolina_player.start();
		}catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	public void playEffect(int id)
	{
		try {
			// Same replace-then-release pattern as playDialog; with play off the previous player
			// is kept and nothing starts.
			if(!effect_player.isPlaying())
			{	
				if(play)
				{
					MediaPlayer stary = effect_player;
					effect_player = MediaPlayer.create(this.context, id);
					stary.release();
				}
				if(play)
					effect_player.start();
			}
		}catch (Exception e) {
				e.printStackTrace();
		}
				
	}
	
	private static MediaPlayer dialog_player = null;
	private static MediaPlayer jump_player = null;
	private static MediaPlayer trampolina_player = null;
	private static MediaPlayer music_player = null;
	private static MediaPlayer effect_player = null;
	private static MediaPlayer plywanie_player = null;
	private static MediaPlayer nurkowanie_player = null;
	private static MediaPlayer zbieranie_player = null;
	/**
	 * Per instance, so two Sfx objects can differ on whether sounds play while sharing the same
	 * players.
	 */
	private boolean play = false;
}
