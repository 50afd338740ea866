/*
 * An options screen that stores each choice as soon as it is clicked and redraws its controls from
 * the stored values. onCreate reads the music, sound-effect, music-track and dialog settings
 * through the inherited loadJSON and sets button backgrounds and the checkbox to match. onClick
 * finds which control was clicked, flips or sets a value with saveJSON, then reads it back so the
 * icon shows what was stored. After any click it also redraws the two track icons. somethingEvent
 * and errorEvent handle the result of a GlobalRequest: they show its code in the status text and
 * may close the screen with result 2.
 */
package engine.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import engine.net.GlobalRequest;
import engine.tools.DialogApp;
import engine.tools.MyViewId;

import java.io.IOException;

/**
 * The activity itself is the click listener for every control it registers, so each control needs
 * its own branch in onClick or its clicks do nothing.
 */
public class OpcjeActivty extends ListActivity  {
	boolean tak = true;
	/**
	 * somethingEvent stores this value under the key "setsetset".
	 */
	private String nickString=null;
 
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.opcje);
	    Button menu = (Button) this.findViewById(R.id.buttonMenu);
	    menu.setOnClickListener(this);
	    
	    Button zapisz = (Button) this.findViewById(R.id.buttonZapisz);
	    zapisz.setOnClickListener(this);


	    
	    CheckBox dialog = (CheckBox) this.findViewById(R.id.checkBoxDialogi);
	    dialog.setOnClickListener(this);
	    
	    Button zapisywanie = (Button) this.findViewById(R.id.buttonZmienUstawieniaZapisywania);
	    zapisywanie.setOnClickListener(this);

	    String music=null;
	    
	    
	    try {
			music=loadJSON("musicon");
			Log.d("OPCJE", "musicon:" + music);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	    
	    Button musicbutton = (Button) this.findViewById(R.id.button_no_music);
	    musicbutton.setOnClickListener(this);
	      
	    // Only the exact string "yes" shows the on icon; "no" or any other stored text shows the
	    // off icon.
	    if(music.equals("yes")) {
	    	musicbutton.setBackgroundResource(R.drawable.music_on);
	    } else {
	    	musicbutton.setBackgroundResource(R.drawable.music_off);
		}	    
	    
		
	    String sfx=null;
	    try {
			sfx=loadJSON("sfxon");
			Log.d("OPCJE", "sfxon:" + sfx);
		} catch (IOException e2) {
			e2.printStackTrace();
		}

	    Button sfxbutton = (Button) this.findViewById(R.id.button_no_efects);
	    sfxbutton.setOnClickListener(this);
	     
	    if(sfx.equals("yes")){
	    	sfxbutton.setBackgroundResource(R.drawable.sfx_on);
	    } else {
	    	sfxbutton.setBackgroundResource(R.drawable.sfx_off);
		}	
	    
	    
	    
	    
	    
	    
	    
// ***BUTTON M1 ***
	    
	    
	    String musicid=null;
		try {
			musicid=loadJSON("musicid");
			Log.d("OPCJE", "musicidid:" + musicid);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
	    Button button1 = (Button)this.findViewById(R.id.button_music1);
	    Button button2 = (Button)this.findViewById(R.id.button_music2);
	    button1.setOnClickListener(this);
	    button2.setOnClickListener(this);
			
	    // With no stored id, track 1 shows as selected. An id other than "1" or "2" changes
	    // neither background, so both keep their layout defaults.
	    if (musicid != null) {
		    if(musicid.equals("1")){
		    	Log.d("OPCJE", "if musicidid:" + musicid);
		    	button1.setBackgroundResource(R.drawable.n1_on);
		    	button2.setBackgroundResource(R.drawable.n2_off);
		    }
		    else if(musicid.equals("2")){
		    	Log.d("OPCJE", "if musicidid:" + musicid);
		    	button1.setBackgroundResource(R.drawable.n1_off);
		    	button2.setBackgroundResource(R.drawable.n2_on);
		    }
		}
	    else {
	    	Log.d("OPCJE", "null musicidid:" + musicid);
	    	button1.setBackgroundResource(R.drawable.n1_on);
	    	button2.setBackgroundResource(R.drawable.n2_off);
	    }
	
	    
	    
	    
	    
	    String dial=null;
	    try {
			dial=loadJSON("dialon");
			Log.d("OPCJE", "dialon:" + dial);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	    
	    // The checkbox is checked only when "dialon" holds "yes".
	    if(dial.equals("yes")){
	    	dialog.setChecked(true);
	    }
	    else
	    {
	    	dialog.setChecked(false);
	    }
    
		Log.d("Meuactivity", "START GAME MENU");
    }
 
    @Override
    protected void onPause(){
	    super.onPause();
    }
 
    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
    
    


	@Override
	public void onClick(View v) {		
		
		// Views are matched by identity against findViewById, so each branch serves exactly one
		// control and the first match wins.
		if(v == findViewById(R.id.buttonMenu)){
			finish();			
		}
		else if(v == findViewById(R.id.buttonZmienUstawieniaZapisywania)){
			// Opens MenuActivty on top of this screen without finishing it, so going back returns
			// here.
			Intent dialog = new Intent(this, MenuActivty.class);
	        startActivity(dialog);	
		}
		
		else if(v == findViewById(R.id.button_music1)) {
			// Only stores the choice; the block at the end of onClick redraws both track icons.
			saveJSON("musicid","1");	
		}
		
		else if(v == findViewById(R.id.button_music2)) {	
			saveJSON("musicid","2");	
		}
		
		else if(v == findViewById(R.id.button_no_music)) {
			String music=null;
			try {
				music=loadJSON("musicon");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// "no" becomes "yes", any other text becomes "no", and a missing value becomes "yes".
			// For example, a stored "yes" is saved as "no" and the off icon is shown.
			if (music != null) {
				if (music.equals("no")) {
					saveJSON("musicon","yes");
				} else {
					saveJSON("musicon","no");
			    }
			} else {
				saveJSON("musicon","yes");
		    }
				
			
				// Reading the value back makes the icon reflect what loadJSON now returns, not
				// just the value that was written.
				try {
					music=loadJSON("musicon");
					Log.d("OPCJE", "musicon:" + music);
				} catch (IOException e) {
					e.printStackTrace();
				}
			    
				Button musicbutton = (Button) this.findViewById(R.id.button_no_music);
			    if(music.equals("yes")) musicbutton.setBackgroundResource(R.drawable.music_on);
			    else musicbutton.setBackgroundResource(R.drawable.music_off);
	    }
		  
		else if(v == findViewById(R.id.button_no_efects)) {
			String sfx=null;
			
			try {
				sfx=loadJSON("sfxon");
				Log.d("OPCJE", "sfxon:" + sfx);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Unlike the music toggle, only "yes" turns effects off and any other text turns them
			// on. So a stored "maybe" turns sound effects on, while the same value turns music
			// off.
			if(sfx.equals("yes")) {
				saveJSON("sfxon","no");
			}
			else 
			{
				saveJSON("sfxon","yes");
			}
			
			try {
				sfx=loadJSON("sfxon");
				Log.d("OPCJE", "sfxon:" + sfx);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			Button sfxbutton = (Button) this.findViewById(R.id.button_no_efects);
			if(sfx.equals("yes")) sfxbutton.setBackgroundResource(R.drawable.sfx_on);
			else sfxbutton.setBackgroundResource(R.drawable.sfx_off);
		}	
		
		else if(v == findViewById(R.id.buttonZapisz)){
			// Only closes the screen; every setting was already saved when its control was
			// clicked.
			finish();
		}
		
		else if(v == findViewById(R.id.checkBoxDialogi)){
			String dial=null;
			
			try {
				dial=loadJSON("dialon");
				Log.d("OPCJE", "dialon:" + dial);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Clicking the CheckBox has already flipped its checked state. The lines below set it
			// again from the stored value, so what it shows matches the saved setting.
			if(dial.equals("yes")) {
				saveJSON("dialon","no");
			}
			else {
				saveJSON("dialon","yes");
			}
			dial=null;
			try {
				dial=loadJSON("dialon");
				Log.d("OPCJE", "dialon:" + dial);
			} catch (IOException e) {
				e.printStackTrace();
			}
			CheckBox dialog = (CheckBox) this.findViewById(R.id.checkBoxDialogi);
			if(dial.equals("yes")) dialog.setChecked(true);
			else dialog.setChecked(false);
		}
		
		// This runs after every click, not just the track buttons, so the track icons always match
		// the stored "musicid". With none stored, track 1 shows as selected, as in onCreate.
		String musicid=null;
		try {
			musicid=loadJSON("musicid");
			Log.d("OPCJE", "musicidid:" + musicid);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	    Button button1 = (Button)this.findViewById(R.id.button_music1);
	    Button button2 = (Button)this.findViewById(R.id.button_music2);
		
	    if(musicid == null || musicid.equals("1")) {
	    	Log.d("OPCJE", "if musicidid:" + musicid);
	    	button1.setBackgroundResource(R.drawable.n1_on);
	    	button2.setBackgroundResource(R.drawable.n2_off);
	    }
	    else if(musicid.equals("2")) {
	    	Log.d("OPCJE", "if musicidid:" + musicid);
	    	button1.setBackgroundResource(R.drawable.n1_off);
	    	button2.setBackgroundResource(R.drawable.n2_on);
	    }
    
	}
	
	
	
	

	@Override
	public void somethingEvent(GlobalRequest req) {
		// On success the request code goes to the status text and the nick field is saved. Then
		// result 2 is set before finish, so the calling activity receives 2.
		TextView info=(TextView) this.findViewById(R.id.textViewStatusNick);
		info.setText(req.getCode());
		
		saveJSON("setsetset", this.nickString);
		Log.d("TAG","REJESTRACJA ZAKONCZONA POWODZENIEM");
		setResult(2);
		finish();
	}

	@Override
	public void errorEvent(GlobalRequest req,String unLocalizableErrorString, MyViewId viewId) {
		final TextView info=(TextView) this.findViewById(R.id.textViewStatusNick);
		// Only an error whose code equals the Message_Request_101 string opens the dialog. Any
		// other error just shows its code, and the screen stays open.
		if((req.getCode().equals(getString(R.string.Message_Request_101))))
		{

			// Both dialog callbacks set result 2 and finish, so the caller gets the same result as
			// on success, whether the user confirms or leaves the dialog.
			DialogApp dialog = new DialogApp(this)
			{
				@Override
				public void endDialog(Integer id){
					OpcjeActivty.this.setResult(2);
					OpcjeActivty.this.finish();
				}
				@Override
				public void exitDialog(Integer id){
					OpcjeActivty.this.setResult(2);
					OpcjeActivty.this.finish();
				}		
			};
			
			// Shows a fixed message with a single "Ok" button; closing it triggers one of the
			// callbacks above.
			dialog.ShowDialog(con, "Telefon został zarejestrowany wczesniej, wszystkie dane użytkownika zostały przywrócone", null, "Ok", null);

			
		}else
		{info.setText(req.getCode());}
		
	}
	
	

}
