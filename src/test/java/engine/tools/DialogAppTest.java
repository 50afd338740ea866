/*
 * Robolectric test that opens OpcjeActivty, passes errorEvent a request carrying the 101 code
 * string, then checks the latest AlertDialog's message, clicks its positive button and checks the
 * finish and the result code.
 */
package engine.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import engine.game.OpcjeActivty;
import engine.game.R;
import engine.net.GlobalRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The dialog over a screen: OpcjeActivty answers the server's code 101 with it, and its Ok ends
 * the screen with result 2.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogAppTest {

	@Test
	public void opcjeKod101DialogOkKonczyEkran() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// These three keys are saved before buildActivity, so they are already stored when setup
		// runs the activity's creation.
		for (String u : new String[] { "musicon", "sfxon", "dialon" })
			DataStatic.saveJSON(u, "yes", ctx);
		OpcjeActivty a = Robolectric.buildActivity(OpcjeActivty.class).setup().get();
		final String kod = a.getString(R.string.Message_Request_101);
		// The anonymous GlobalRequest only overrides getCode, returning the same string given as
		// the second argument; the third argument is null.
		a.errorEvent(new GlobalRequest() {
			@Override
			public String getCode() {
				return kod;
			}
		}, kod, null);

		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertTrue(shadowOf(d).getMessage().toString().startsWith("Telefon został zarejestrowany"));
		assertFalse(a.isFinishing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any tasks the click queued, so the finish is checked only
		// after they have run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(2, shadowOf(a).getResultCode());
	}
}
