package engine.game;

import android.os.Bundle;
import android.view.View;

/**
 * About the game: a text and a way back.
 */
public class OgrzeActivty extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ogrze);
		findViewById(R.id.buttonPowrot).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
