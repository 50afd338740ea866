package engine.game;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import engine.net.GlobalRequest;
import engine.tools.MyViewId;

import java.util.ArrayList;

/**
 * Sends the score (int extra "point") with a typed nick to the online ranking (POST /wynik). The
 * server refuses an empty nick (code 101), and its text is shown.
 */
public class ZapiszWynikActivty extends ListActivity {

	private int punkty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zapisz_wynik);
		punkty = getIntent().getIntExtra("point", 0);
		((TextView) findViewById(R.id.textViewPunkty)).setText(getString(R.string.zapisz_wynik_punkty, punkty));
		findViewById(R.id.buttonWyslij).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String nick = ((EditText) findViewById(R.id.editTextNick)).getText().toString();
		// GlobalRequest.initPost sends the first field of the first row as the form body
		ArrayList<String> formularz = new ArrayList<String>();
		formularz.add("nick=" + Uri.encode(nick) + "&wynik=" + punkty);
		ArrayList<ArrayList<String>> dataSend = new ArrayList<ArrayList<String>>();
		dataSend.add(formularz);
		v.setEnabled(false);
		zapytanie("/wynik", "POST", dataSend);
	}

	@Override
	public void somethingEvent(GlobalRequest req) {
		finish();
	}

	@Override
	public void errorEvent(GlobalRequest req, String unLocalizableErrorString, MyViewId viewId) {
		((TextView) findViewById(R.id.textViewInfo)).setText(unLocalizableErrorString);
		findViewById(R.id.buttonWyslij).setEnabled(true);
	}
}
