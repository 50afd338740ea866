/*
 * Opens the ranking request with the screen. ListActivity.zapytanie runs it on a worker thread and
 * answers on the UI thread, to somethingEvent on success or errorEvent with the error text. Each
 * entry of the reply's "ranking" array becomes one numbered row; a reply that cannot be read shows
 * the parsing error.
 */
package engine.game;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import engine.net.GlobalRequest;
import engine.tools.MyViewId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online ranking (GET /ranking), best first: one row per nick and score.
 */
public class RankingActivty extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking);
		// The layout must be set before the request, since both callbacks look up its views.
		zapytanie("/ranking", "GET", null);
	}

	@Override
	public void somethingEvent(GlobalRequest req) {
		TextView info = (TextView) findViewById(R.id.textViewInfo);
		LinearLayout lista = (LinearLayout) findViewById(R.id.listaRanking);
		try {
			JSONArray ranking = req.getJsonObject().getJSONArray("ranking");
			for (int i = 0; i < ranking.length(); i++) {
				JSONObject wiersz = ranking.getJSONObject(i);
				TextView tv = new TextView(this);
				// The rank is the position plus one: the third entry, i = 2, shows as 3.
				tv.setText(getString(R.string.ranking_wiersz, i + 1, wiersz.getString("nick"), wiersz.getInt("wynik")));
				lista.addView(tv);
			}
			info.setText("");
		} catch (JSONException e) {
			// Rows added before the failing entry stay in the list.
			info.setText(R.string.Message_Request_ParsingJSonError);
		}
	}

	@Override
	public void errorEvent(GlobalRequest req, String unLocalizableErrorString, MyViewId viewId) {
		((TextView) findViewById(R.id.textViewInfo)).setText(unLocalizableErrorString);
	}
}
