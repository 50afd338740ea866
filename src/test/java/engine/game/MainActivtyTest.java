package engine.game;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import engine.touchpanel.TouchPanelMenu;
import engine.tools.DataStatic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivtyTest {

	@Test
	public void startReachesTheMenuPanelAndZagrajLeadsToTheLevelList() throws Exception {
		MainActivty a = GameHost.start();
		MainGamePanel panel = GameHost.panel(a);
		GameHost.step(panel, 30);

		assertTrue(panel.getGameManager().tpm instanceof TouchPanelMenu);
		assertTrue(panel.draw);
		// The settings read without a null check have their first values.
		assertEquals("yes", DataStatic.loadJSON("musicon", a));
		assertEquals("1", DataStatic.loadJSON("musicid", a));
		// The menu is painted: the background and the buttons differ in colour.
		Bitmap ekran = GameHost.bitmap(panel);
		assertNotEquals(ekran.getPixel(5, 470), ekran.getPixel(438, 217));

		// Zagraj the first time opens MenuActivty; its result 2 opens the level list.
		GameHost.tap(panel, 438, 217);
		ShadowActivity sa = shadowOf(a);
		Intent menu = sa.getNextStartedActivityForResult().intent;
		assertEquals(MenuActivty.class.getName(), menu.getComponent().getClassName());
		sa.receiveResult(menu, 2, null);
		assertEquals(ZacznijActivty.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
	}

}
