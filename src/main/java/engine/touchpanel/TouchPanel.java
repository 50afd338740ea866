package engine.touchpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Base of the menu and in-game panels. eventPanel is the panel the current one asks to be
 * replaced with; the manager switches to it when it is not null.
 */
public abstract class TouchPanel {

	protected Context context;
	protected int id;
	public TouchPanel eventPanel = null;

	public abstract void draw(Canvas canvas, Paint paint);
	public abstract void touch(int pxX, int pxY);
	public abstract void touchUp(int pxX, int pxY);
	public abstract void touchPress(int pxX, int pxY);
}
