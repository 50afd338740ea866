package engine.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import engine.net.GlobalRequest;
import engine.net.NetException;
import engine.tools.DataStatic;
import engine.tools.MyHeader;
import engine.tools.MyViewId;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Base of the game's screens (not android.app.ListActivity). Settings go through the private
 * files of DataStatic; a screen that talks to the game server calls zapytanie, and the answer
 * comes back on the UI thread to somethingEvent, or to errorEvent with the error text.
 */
public class ListActivity extends Activity implements View.OnClickListener {

	Context con;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;
	}

	/**
	 * Returns null when the file is missing, as GameManager.loadJSON.
	 */
	public String loadJSON(String name) throws IOException {
		return DataStatic.loadJSON(name, this);
	}

	public void saveJSON(String name, String value) {
		DataStatic.saveJSON(name, value, this);
	}

	/**
	 * Sends sufix (a path of the game server, e.g. "/levels") in a worker thread. GlobalRequest
	 * runs the call in its constructor; a reply it could not take (NetException) gets no request
	 * object, only the server error text.
	 */
	public void zapytanie(final String sufix, final String typeConnection, final ArrayList<ArrayList<String>> dataSend) {
		final String url = getString(R.string.adres_serwera) + sufix;
		new Thread(new Runnable() {
			@Override
			public void run() {
				GlobalRequest req = null;
				try {
					req = new GlobalRequest(0, con, url, new MyHeader("application/x-www-form-urlencoded", null),
							dataSend, null, typeConnection, null, null);
				} catch (NetException e) {
					e.printStackTrace();
				}
				final GlobalRequest odp = req;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (odp == null) {
							errorEvent(null, getString(R.string.Message_Request_SerwerError), null);
						} else if (odp.getCode() == null) {
							somethingEvent(odp);
						} else {
							errorEvent(odp, odp.getCode(), null);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
	}

	public void somethingEvent(GlobalRequest req) {
	}

	public void errorEvent(GlobalRequest req, String unLocalizableErrorString, MyViewId viewId) {
	}
}
