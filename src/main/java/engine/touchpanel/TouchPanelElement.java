/*
 * Base for a panel element drawn from a bitmap resource, with an optional second pushed-state
 * bitmap. Each constructor stores position, optional size and context before decoding, because the
 * decoder reads the size fields. A positive width and height scale the bitmap to them; otherwise
 * the fields take the decoded size. meDraw draws only the normal bitmap at its top-left.
 */
package engine.touchpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import engine.game.logic.GameManager;

public abstract class TouchPanelElement {
	

	/**
	 * -1 means no size was given, so decoding fills in the bitmap's own size; constructors without
	 * size arguments keep these values.
	 */
	public int pxX,pxY, pxW = -1, pxH= -1,pxWPush= -1, pxHPush = -1;
	public Bitmap background = null, backgroundPush = null;
	public String text = null;
	public Context context;
	public TouchPanelElement(Integer background, int pxX,int pxY, int pxW, int pxH, Context context){				 
		this.pxX = pxX;	this.pxY = pxY; this.pxW = pxW; this.pxH = pxH;  this.context = context;
		if(background != null){
			creatBackground(background);
			}
	}	
	public TouchPanelElement(Integer background, int pxX,int pxY, Context context){				 
		this.pxX = pxX;	this.pxY = pxY; this.context = context;
		if(background != null){
			creatBackground(background);
			}
	}	
	public TouchPanelElement(Integer background,Integer backgroundPush, int pxX, int pxY, int pxW, int pxH, Context context){				 
		this.pxX = pxX;	this.pxY = pxY; this.pxW = pxW;this.pxH = pxH;
		this.pxWPush = pxW;	this.pxHPush = pxH; this.context = context;
		if(background != null){
			creatBackground(background);
			}
		if(backgroundPush != null){
			creatBackgroundPush(backgroundPush);
			}
	}	
	public TouchPanelElement(Integer background, Integer backgroundPush, int pxX, int pxY, Context context){				 
		this.pxX = pxX;	this.pxY = pxY; this.context = context;
		if(background != null){
			creatBackground(background);
		}if(backgroundPush != null){
			creatBackgroundPush(backgroundPush);
		}
	}
	public void creatBackground(int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();	
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable 	= true;
		options.inTempStorage 	= new byte[32 * 1024];
		options.inScaled = true;
		background = BitmapFactory.decodeResource(context.getResources(), id, options);
		// Both must be positive to scale; calling this again after setting pxW, with pxH already
		// filled in by a first decode, rescales to the new width at that height.
		if(pxW > 0 & pxH > 0) {
			background = Bitmap.createScaledBitmap(background, pxW, pxH, false);
		} else {
			pxW = background.getWidth();
			pxH = background.getHeight();
		}
	}
	public void creatBackgroundPush(int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();	
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable 	= true;
		options.inTempStorage 	= new byte[32 * 1024];
		options.inScaled = true;
		backgroundPush = BitmapFactory.decodeResource(context.getResources(), id, options);
		if(pxWPush > 0 & pxHPush > 0) {
			backgroundPush = Bitmap.createScaledBitmap(backgroundPush, pxWPush, pxHPush, false);
		} else {
			pxWPush = backgroundPush.getWidth();
			pxHPush = backgroundPush.getHeight();
		}
	}
	
	/**
	 * Reads pxW/pxH, so it must be called after the background is decoded.
	 */
	public void setCenter(){
		pxX = GameManager.canvasW2-pxW/2;
		pxY = GameManager.canvasH2-pxH/2;
	}
	public void meDraw(Canvas canvas, Paint paint) {
		if(background != null)
		canvas.drawBitmap(background, pxX, pxY, paint);
	}
}
