/*
 * Draws a text message as a filled box, with an optional background bitmap, and the string drawn
 * character by character with wrapping. The box size comes from the text length and
 * GameManager.canvasW2 and canvasH2. The size and counter fields are overwritten on each call, so
 * one instance holds only the last message's layout.
 */
package engine.touchpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import engine.game.logic.GameManager;

public class MessageElemet {
	
	Bitmap background = null;
	
	private int countX;
	private int countY;
	private int hh;
	private int ww;
	private int w = 0;
	private int h = 0;
	
	public MessageElemet(Integer backgroundRes, Context context) {
		if (backgroundRes != null) {
			background = BitmapFactory.decodeResource(context.getResources(), backgroundRes);
		}
		
		h = 30;
	}
	
	public void drawMessage(int x, int y, String text, Canvas cv, Paint p) {
		if (background != null) {
			cv.drawBitmap(background, x, y, p);
		}
		
		if (text != null) {
			
			p.setColor(Color.WHITE);
			// Width assumes 7 pixels per character, so 20 characters give 140. If that exceeds
			// canvasW2, the box takes canvasW2 by canvasH2; otherwise it is 140 by 30.
			w = text.length() * 7;
			char[] c = text.toCharArray();
			
			if (w > GameManager.canvasW2) {
				this.ww = GameManager.canvasW2;
				hh = GameManager.canvasH2;
			} else {
				this.ww = w;
				hh = h;
			}
			
			cv.drawRect(x, y, ww + x, hh + y, p);
			// The paint is left black after the call.
			p.setColor(Color.BLACK);
			
			countY = 0;
			countX = 0;
			
			// draw character by character, wrapping when the line gets wider than half the canvas
			for (int i = 0; i < c.length; i++) {
				// countX is raised before drawing, so the first character sits at x+12, not x+5.
				// The wrap test runs after drawing: with canvasW2 at 70, a row ends when countX
				// reaches 11, giving 11 characters per row. Rows are 12 pixels apart, starting
				// from baseline y+20.
				countX++;
				cv.drawText(""+c[i], x + 5 + (countX*7), y + 20 + (countY*12), p);
				
				if (countX*7 > GameManager.canvasW2) {
					countY++;
					countX = 0;
				}
			}
		}
	}
}
