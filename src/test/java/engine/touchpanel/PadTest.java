/*
 * Robolectric test of Pad.touchingPad that touches at every radius from 30 to 79 along both axes
 * and two diagonals from the centre (x00, y00).
 */
package engine.touchpanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import engine.game.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PadTest {

	@Test
	public void touchesOnTheAxesGiveTheirDirection() {
		Pad pad = new Pad(R.drawable.joy_bg, R.drawable.arrow_green, R.drawable.joy,
				RuntimeEnvironment.getApplication(), 10, 480);
		// Each row is dx, dy and the expected code; for example {0,1,3} at r=30 touches (x00,
		// y00+30) and expects 3.
		int[][] dotyk = { { 0, 1, 3 }, { 0, -1, 4 }, { -1, 0, 1 }, { 1, 0, 2 }, { 1, 1, 9 }, { -1, -1, 7 } };
		// Every distance from the centre: rounding must not turn a straight touch around.
		for (int r = 30; r < 80; r++) {
			for (int[] d : dotyk) {
				pad.resetJoy();
				assertEquals(d[2], pad.touchingPad(pad.x00 + d[0] * r, pad.y00 + d[1] * r));
			}
		}
	}

}
