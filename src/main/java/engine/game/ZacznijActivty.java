package engine.game;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import engine.cache.StaticIDMap;
import engine.game.logic.Levels;
import engine.net.GlobalRequest;
import engine.tools.MyViewId;

import org.json.JSONException;

/**
 * The level list (GET /levels). The list fills Levels.levels, whose index is the level number
 * GameManager loads; a picked level goes to StaticIDMap.eventStartGame and the game starts it.
 */
public class ZacznijActivty extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zacznij);
		zapytanie("/levels", "GET", null);
	}

	/**
	 * The rule of TouchPanelManagerWin for Dalej: active and free, or bought and not free.
	 */
	static boolean dostepny(Levels.Level level) {
		return (level.active && level.free) || (level.bougth && !level.free);
	}

	@Override
	public void somethingEvent(GlobalRequest req) {
		TextView info = (TextView) findViewById(R.id.textViewInfo);
		LinearLayout lista = (LinearLayout) findViewById(R.id.listaPoziomow);
		try {
			Levels.readLevels(req.getJsonObject(), this);
		} catch (JSONException e) {
			info.setText(R.string.Message_Request_ParsingJSonError);
			return;
		}
		Levels.unlockByDates();
		for (int i = 0; i < Levels.levels.size(); i++) {
			Levels.Level level = Levels.levels.get(i);
			// wynik -1: no score on the server nor in status<id>
			String tekst = (level.wynik >= 0) ? getString(R.string.zacznij_wynik, level.name, level.wynik)
					: getString(R.string.zacznij_bez_wyniku, level.name);
			Button b = new Button(this);
			b.setText(dostepny(level) ? tekst : getString(R.string.zacznij_zablokowany, tekst));
			b.setTag(i);
			b.setOnClickListener(this);
			lista.addView(b);
		}
		info.setText("");
	}

	@Override
	public void onClick(View v) {
		int i = (Integer) v.getTag();
		if (dostepny(Levels.levels.get(i))) {
			StaticIDMap.eventStartGame = i;
			finish();
		} else {
			((TextView) findViewById(R.id.textViewInfo)).setText(R.string.zacznij_poziom_zablokowany);
		}
	}

	@Override
	public void errorEvent(GlobalRequest req, String unLocalizableErrorString, MyViewId viewId) {
		((TextView) findViewById(R.id.textViewInfo)).setText(unLocalizableErrorString);
	}
}
