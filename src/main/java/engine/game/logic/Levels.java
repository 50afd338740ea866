/*
 * Keeps the list of levels parsed from a JSON catalogue and unlocks the levels whose start date
 * has passed. readLevels replaces the whole static list, building each Level from one entry of the
 * "Levels" array. Each Level merges its server score with a score cached on the device.
 * unlockByDates then parses each level's shortened start date and can only set active to true.
 */
package engine.game.logic;

import android.content.Context;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Levels {

	public static ArrayList<Level> levels = new ArrayList<Level>();
	
	public static void readLevels(JSONObject levels, Context context) throws JSONException{
		
		// The list is emptied first, so a failed parse partway leaves only the entries read before
		// it.
		Levels.levels.clear();
		
		for ( int i = 0; i < levels.getJSONArray("Levels").length(); i++ ) {
				
			Levels.Level level = new Levels.Level(levels.getJSONArray("Levels").getJSONObject(i),context);
				
			Levels.levels.add(level);
				
		}
		
	}
	
	
	/**
	 * Only sets active to true; levels without a date, or already active, are left as they are.
	 */
	public static void unlockByDates(){
		
		Level level = null;

		Date fromArray = null;
		Date today = new Date();
		
		for ( int i = 0; i < levels.size(); i++ ){
			
			level = Levels.levels.get(i);
			
			if ( level.start_date != null ) {
				
				// start_date has the form yy-MM-dd
				int y = Integer.parseInt(level.start_date.substring(0,2));
				int m = Integer.parseInt(level.start_date.substring(3,5));
				int d = Integer.parseInt(level.start_date.substring(6,8));
				 // Date counts years from 1900, so adding 100 puts yy in the 2000s; months are
				 // zero-based, hence m-1.
				 fromArray = new Date((100+y), (m-1),d);
				 
				// A start date of today or earlier unlocks the level.
				if ( fromArray.compareTo(today) <= 0 ) {
					
					level.active=true;

				}
				
			}
			
		}
		
	}

	
	public static class Level {
		
		public int id;
		public String name;
		public String link;
		public boolean free;
		public String start_date; 
		public int wynik; 
		public boolean bougth;
		public boolean active;
		
		public Level(JSONObject level, Context context) throws JSONException {
		
			this.id = level.getInt("id");			
			this.name = level.getString("name");			
			this.link = level.getString("link");
			this.free = level.getInt("free") == 1;
			// Keeps characters 2 to 9, turning yyyy-MM-dd into the yy-MM-dd form unlockByDates
			// parses.
			this.start_date = (level.isNull("start_date")) ? null: level.getString("start_date").substring(2, 10);
			// -1 means the server sent no score.
			this.wynik = (level.isNull("wynik")) ? -1 : level.getInt("wynik");
			this.bougth = level.getInt("bougth") == 1;
			this.active = level.getInt("active") == 1;
			
			// ODSWIEZENIE WYNIKU LOKALNEGO
			String b = null;
			// Cached score file status<id>; when the file is missing, b stays null and the server
			// score stands.
			try {
					FileInputStream fis = context.openFileInput("status"+this.id);
	
					DataInputStream dis = new DataInputStream(fis);
	
					b = dis.readUTF();
					dis.close();
	
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if ( b != null ) {				
				
				int wynikcache = Integer.parseInt(b);
				
				// A higher cached score replaces the server one, except on free levels, which get
				// 0. Example: server -1, cached 3 gives 3 on a paid level and 0 on a free one.
				if ( wynikcache > this.wynik ) {
					if ( this.free ) {
						this.wynik = 0;
					}else{
						this.wynik = wynikcache;
					}
				}
				
				
			}
			
		}
		
	}

}
