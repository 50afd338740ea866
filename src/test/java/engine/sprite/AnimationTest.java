package engine.sprite;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The frame rules the sprites rest on: a frame per freq ms, looping or stopping at the end,
 * playing back toward the first frame, and the restarts.
 */
public class AnimationTest {

	static Animation anim(Integer... klatki) {
		return new Animation(new ArrayList<Integer>(Arrays.asList(klatki)), 100);
	}

	@Test
	public void doPrzoduPetlaLubStopNaKoncu() {
		Animation a = anim(10, 11, 12);
		assertEquals(10, a.getNextId(60, false));
		assertEquals(11, a.getNextId(60, false));
		assertEquals(12, a.getNextId(100, false));
		assertEquals(10, a.getNextId(100, false));

		Animation b = anim(0, 1, 2);
		b.getNextId(100, true);
		assertEquals(2, b.getNextId(100, true));
		assertEquals(2, b.getNextId(500, true));
		// back to the first frame, where it stays
		assertEquals(1, b.getBackId(100, true));
		assertEquals(0, b.getBackId(100, true));
		assertEquals(0, b.getBackId(100, true));
		// without the stop it goes on from the last frame
		assertEquals(2, b.getBackId(100, false));
	}

	@Test
	public void resetISzybkosc() {
		Animation a = anim(10, 11, 12);
		a.getNextId(100, false);
		a.reset();
		assertEquals(10, a.getNextId(99, false));
		a.setFreq(400);
		assertEquals(10, a.getNextId(300, false));
		assertEquals(11, a.getNextId(100, false));
		// one frame back from the first: a forward run reaches the first frame after one period
		a.resetBackMinus();
		assertEquals(12, a.getNextId(0, false));
		assertEquals(10, a.getNextId(400, false));
	}
}
