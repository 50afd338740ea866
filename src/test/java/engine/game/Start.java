package engine.game;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start under Robolectric, the host here (README): MainActivty with its real loop for a few
 * seconds, then what the screen shows goes to a PNG. Not a test: run by name only.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void graj() throws Exception {
		MainActivty a = GameHost.uruchom();
		long koniec = System.currentTimeMillis() + Integer.getInteger("sekundy", 3) * 1000L;
		while (System.currentTimeMillis() < koniec) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		MainGamePanel panel = GameHost.panel(a);
		panel.surfaceDestroyed(GameHost.holder(panel));
		File png = new File(System.getProperty("ekran", "target/ekran.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			GameHost.bitmap(panel).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("EKRAN: " + png);
	}

}
