package engine.touchpanel;

import android.content.Context;

/**
 * A picture placed on a panel, with no reaction to touch.
 */
public class ImageElemet extends TouchPanelElement {

	public ImageElemet(Integer background, int pxX, int pxY, int pxW, int pxH, Context context) {
		super(background, pxX, pxY, pxW, pxH, context);
	}
	public ImageElemet(Integer background, int pxX, int pxY, Context context) {
		super(background, pxX, pxY, context);
	}
}
