package engine.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog shown over the map (showGameDialog) or over a screen (ShowDialog). endDialog runs when
 * its Ok button closes it, exitDialog when it is closed any other way.
 */
public abstract class DialogApp {

	private Activity activity;
	private AlertDialog dialog = null;

	public DialogApp() {
	}
	public DialogApp(Activity activity) {
		this.activity = activity;
	}
	public abstract void endDialog(Integer action);
	public abstract void exitDialog(Integer action);

	public boolean idShowing() {
		return dialog != null && dialog.isShowing();
	}
	public void showGameDialog(Context context, String text) {
		ShowDialog(context, text, null, "Ok", null);
	}
	/**
	 * title and cancel may be null: then the dialog has no title or no second button.
	 */
	public void ShowDialog(Context context, String message, String title, String ok, String cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context != null ? context : activity);
		builder.setMessage(message);
		if (title != null) builder.setTitle(title);
		builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				endDialog(which);
			}
		});
		if (cancel != null) builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				exitDialog(which);
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				exitDialog(null);
			}
		});
		dialog = builder.show();
	}
}
