/*
 * Variant of ButtonEngine whose touch handling never changes a pressed flag: action and actionUp
 * only call the hooks on a hit, and reset does nothing. Its own push field decides which
 * background meDraw shows, so only code outside this class controls the pressed look.
 */
package engine.touchpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ButtonPlayer extends ButtonEngine {
	
	/**
	 * This field hides ButtonEngine.push. TouchPanelManager sets it on the highlighted player, and
	 * meDraw here then draws the pressed background.
	 */
	boolean push = false;
	
	public ButtonPlayer (int backgroundRes, int pxX, int pxY, int pxW, int pxH, Context context) {
		super(backgroundRes, pxX, pxY, pxW, pxH, context);
	}
	public ButtonPlayer (int backgroundRes, int backgroundPushRes, int pxX, int pxY, Context context) {
		super(backgroundRes, backgroundPushRes, pxX, pxY, context);
	}
		
	public ButtonPlayer (int backgroundRes, int pxX, int pxY, Context context) {
		super(backgroundRes, pxX, pxY, context);
	}
	
	@Override
	public void action (int touchPxX, int touchPxY) {
		if ((this.pxX  < touchPxX) 
			& (this.pxX + this.pxW > touchPxX)
			& (this.pxY < touchPxY)
			& (this.pxY + this.pxH > touchPxY)) {
			reaction();
		}
	}
	
	@Override
	public void actionUp (int touchPxX, int touchPxY) {
		if ((this.pxX  < touchPxX) 
			& (this.pxX + this.pxW > touchPxX)
			& (this.pxY < touchPxY)
			& (this.pxY + this.pxH > touchPxY)) {
			reactionUp();
		}
	}
	/**
	 * Co ma się dziać,
	 * wywoływane z action
	 */
	@Override
	protected void reaction () {}
	
	@Override
	protected void reactionUp () {}

	/**
	 * Empty, so the highlighted player stays marked.
	 */
	@Override
	public void reset() {
		
	}
	
	/**
	 * Reads this class's push, not the parent's. It leaves the paint colour as the caller set it,
	 * so the text takes whatever colour the paint already had.
	 */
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
		
		if (this.text != null) {
			canvas.drawText(this.text, pxX + background.getWidth()/2,
					pxY + background.getHeight()/2, paint);
		}
	}

}
