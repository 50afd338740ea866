/*
 * Rectangular touch button drawn from the parent's bitmaps. It keeps a pressed flag that chooses
 * between the normal and the pressed background. action and actionPress run reaction when a touch
 * lies inside the bounds, and actionUp runs reactionUp there; both hooks are empty here. reset
 * clears the flag.
 */
package engine.touchpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ButtonEngine extends TouchPanelElement {
	
	boolean push = false;
	
	public ButtonEngine (int backgroundRes, int pxX, int pxY, int pxW, int pxH, Context context) {
		super(backgroundRes, pxX, pxY, pxW, pxH, context);
	}
	public ButtonEngine (int backgroundRes, int backgroundPushRes, int pxX, int pxY, Context context) {
		super(backgroundRes, backgroundPushRes, pxX, pxY, context);
	}
		
	public ButtonEngine (int backgroundRes, int pxX, int pxY, Context context) {
		super(backgroundRes, pxX, pxY, context);
	}
	
	public void action (int touchPxX, int touchPxY) {
		// Bounds are strict: with pxX 10 and pxW 50, x from 11 to 59 counts as inside, while 10
		// and 60 do not. The non-short-circuit & evaluates all four tests, which makes no
		// difference for plain int comparisons.
		if ((this.pxX  < touchPxX) 
			& (this.pxX + this.pxW > touchPxX)
			& (this.pxY < touchPxY)
			& (this.pxY + this.pxH > touchPxY)) {
			push = true;
			reaction();
		} else push = false;
	}
	/**
	 * Unlike action, a hit here calls reaction without setting push, so a repeated press leaves
	 * the drawn state as it was. A miss still clears the flag.
	 */
	public void actionPress (int touchPxX, int touchPxY) {
		if ((this.pxX  < touchPxX) 
			& (this.pxX + this.pxW > touchPxX)
			& (this.pxY < touchPxY)
			& (this.pxY + this.pxH > touchPxY)) {
			reaction();
		} else push = false;
	}
	
	public void actionUp (int touchPxX, int touchPxY) {
		if ((this.pxX  < touchPxX) 
			& (this.pxX + this.pxW > touchPxX)
			& (this.pxY < touchPxY)
			& (this.pxY + this.pxH > touchPxY)) {
			reactionUp();
		}
		// Cleared whether or not the release was inside, so the button is not drawn pressed after
		// a lift.
		push = false;
	}
	/**
	 * Co ma się dziać,
	 * wywoływane z action
	 */
	protected void reaction () {}
	
	protected void reactionUp () {}

	public void reset() {
		push = false;
	}
	
	@Override
	public void meDraw(Canvas canvas, Paint paint) {
		
		if (!push) {
			if (this.background != null) {
				canvas.drawBitmap(background, pxX, pxY, paint);
			}
		} else {
			if (this.backgroundPush != null) {
				canvas.drawBitmap(backgroundPush, pxX, pxY, paint);
			}
		}
		
		// Changes the caller's paint, which stays white after this call. The label starts at the
		// background's centre point.
		paint.setColor(Color.WHITE);
		
		if (this.text != null) {
			canvas.drawText(this.text, pxX + background.getWidth()/2,
					pxY + background.getHeight()/2, paint);
		}
	}

}
