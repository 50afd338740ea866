package engine.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import engine.tools.DataStatic;

/**
 * The launcher: shows the game surface. The settings that OpcjeActivty reads without a null
 * check get their first values on the first start.
 */
public class MainActivty extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		String[][] ustawienia = { { "musicon", "yes" }, { "sfxon", "yes" }, { "musicid", "1" }, { "dialon", "yes" } };
		for (String[] u : ustawienia) {
			if (!DataStatic.ifFileExists(u[0], "", this)) {
				DataStatic.saveJSON(u[0], u[1], this);
			}
		}

		setContentView(new MainGamePanel(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MenuActivty answers 2 when its settings are saved: the level list follows.
		if (resultCode == 2) {
			startActivityForResult(new Intent(this, ZacznijActivty.class), 0);
		}
	}

}
