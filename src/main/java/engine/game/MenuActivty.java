package engine.game;

import android.os.Bundle;
import android.view.View;

/**
 * Asks whether scores go to the online ranking. The answer is saved in "zapiss" (yes/no), and
 * "setsetset" yes tells TouchPanelMenu that the question was answered.
 */
public class MenuActivty extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		findViewById(R.id.buttonTak).setOnClickListener(this);
		findViewById(R.id.buttonNie).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		saveJSON("zapiss", v.getId() == R.id.buttonTak ? "yes" : "no");
		saveJSON("setsetset", "yes");
		// 2: MainActivty opens the level list
		setResult(2);
		finish();
	}
}
