/*
 * Base class for map sprites. It keeps each sprite's position in map space (obx, oby) and turns it
 * into screen space by subtracting the scroll offsets TiledMap.pxM and pyM and adding startMapY
 * and an alignment. Subclasses supply initMe and updateMe, and callers run init once, then update
 * and draw each frame. Drawing size and both collision boxes start at the bitmap size that
 * LoadMapBitmap.getBitmapsSprite holds for theid and animation 0. update queues the sprite in
 * TiledMap.spritesForRemove once life is at or below zero or it has been hit.
 */
package engine.sprite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.game.logic.GameManager;
import engine.map.TiledMap;

import java.util.Hashtable;

public abstract class Sprite {

    protected Context context;
    protected Animation currentAnimation;
    protected Hashtable<String, Animation> animations = new Hashtable<String, Animation>();
    /**
     * inMap gates both update and draw. Once setInZabrane sets zabrane, setInMap can no longer
     * change inMap. inScreen holds the result of the last horizontal visibility test in draw.
     */
    protected boolean deadAnim = false, inMap = true, zabrane = false, trafiony = false, inScreen = false;
    /**
     * The colisionDest fields are offsets of the map and sprite collision boxes from the sprite's
     * top-left corner. mobx and moby keep the raw constructor position before alignment.
     */
    protected float destX, destY, obx, oldObX, oby, oldObY, destYB, width, height,
            colisionDestX, colisionDestY, colisionW, colisionH,
            colisionDestXSprite, colisionDestYSprite, colisionWSprite, colisionHSprite, mobx, moby;
    protected Rect collideRect;
    protected boolean initialized, hidden;
    /**
     * theid selects the sprite's bitmap list and idAnim the frame within it. idStatic is the key
     * that setIDEvent matches against. life starts at 100.
     */
    protected int theid, allAnimationTime, idINVector, idStatic, idAnim, life, alignX = 0, alignY = 0;
    protected Sprite eventSprite;
    /**
     * Starts as a single zero slot, which setIDEvent never matches because only ids above zero
     * count.
     */
    protected int[] idStaticEvent;

    public Sprite(Context c, int id, float posx, float posy, int idmapvector, int idStatic) {
        collideRect = new Rect(0, 0, 0, 0);
        hidden = false;
        allAnimationTime = 0;
        idINVector = 0;
        this.idStatic = 0;
        idAnim = 0;
        idStaticEvent = new int[1];
        // idINVector is still 0 here, because the argument is stored further down. The logged
        // idSatic is the constructor argument, not the field.
        Log.d("SPRITE", " LOG:::, theid=" + id + ", idInVector=" + idINVector + ", idSatic=" + idStatic);
        theid = id;

        mobx = posx;
        moby = posy;
        // LoadMapBitmap.getXAlign and getYAlign align the truncated position using the static id.
        // This is why obx and oby can differ from mobx and moby.
        obx = LoadMapBitmap.getXAlign(idStatic, (int) posx);
        oby = LoadMapBitmap.getYAlign(idStatic, (int) posy);
        oldObX = obx;
        oldObY = oby;
        colisionDestX = 0;
        colisionDestY = 0;
        this.idINVector = idmapvector;
        this.idStatic = idStatic;
        this.context = c;
        // Needs frame 0 of theid's bitmap list to exist. Subclasses can later replace these sizes
        // with the float overloads.
        setWH(0);
        setColisionWH(0);
        setColisionWHSprite(0);
        initialized = false;
        life = 100;
    }

    protected void setWH(int aniid) {
        width = LoadMapBitmap.getBitmapsSprite().get(theid).get(aniid).getWidth();
        height = LoadMapBitmap.getBitmapsSprite().get(theid).get(aniid).getHeight();
    }

    protected void setWH(float w, float h) {
        this.width = w;
        this.height = h;
    }

    protected void setColisionWH(int aniid) {
        this.colisionW = LoadMapBitmap.getBitmapsSprite().get(theid).get(aniid).getWidth();
        this.colisionH = LoadMapBitmap.getBitmapsSprite().get(theid).get(aniid).getHeight();
    }

    protected void setColisionWH(float w, float h) {
        this.colisionW = w;
        this.colisionH = h;
    }

    protected void setColisionWHSprite(int aniid) {
        this.colisionWSprite = LoadMapBitmap.getBitmapsSprite().get(theid).get(aniid).getWidth();
        this.colisionHSprite = LoadMapBitmap.getBitmapsSprite().get(theid).get(aniid).getHeight();
    }

    protected void setColisionWHSprite(float w, float h) {
        this.colisionWSprite = w;
        this.colisionHSprite = h;
    }

    /**
     * initMe runs before initialized becomes true, so it still sees false.
     */
    public void init() {
        this.initMe();
        initialized = true;
    }

    protected abstract void initMe();

    /**
     * Draws frame idAnim at the screen position from getX and getY, not at the map position.
     */
    protected void drawMe(Canvas canvas, Paint controlPaint) {
        canvas.drawBitmap(LoadMapBitmap.getBitmapsSprite().get(theid).get(idAnim), getX(), getY(), controlPaint);
    }

    protected abstract void updateMe(int elapsedTime, int idmapvector);

    /**
     * Only sprites in the map advance time and run updateMe. The removal check below runs even
     * when inMap is false.
     */
    public void update(int elapsedTime, int idmapvector) {
        if (inMap) {
            this.idINVector = idmapvector;
            allAnimationTime += elapsedTime;
            this.updateMe(elapsedTime, idmapvector);
        }

        if (life <= 0 || trafiony) {
            Log.d("SPRITEE", "SAVE ID FOR REMOVE:" + idINVector);
            TiledMap.spritesForRemove.add(this);

        }
    }

    /**
     * Culling is horizontal only. The sprite is drawn when any part overlaps 0 to canvasW. For
     * example, with width 64 and getX of -50 the right edge is 14, so it is drawn. inScreen is
     * left unchanged while the sprite is out of the map.
     */
    public void draw(Canvas canvas, Paint controlPaint) {
        if (inMap) {
            if ((this.getX() + width) > 0
                    && (this.getX()) < GameManager.canvasW) {
                inScreen = true;
                this.drawMe(canvas, controlPaint);
                this.drawMore(canvas, controlPaint);
            } else {
                inScreen = false;
            }
        }
    }

    protected void drawMore(Canvas canvas, Paint controlPaint) {

    }

    // draw mask map sprites
    public void drawMask(Canvas canvas, Paint controlPaint) {
        controlPaint.setColor(Color.argb(100, 0, 255, 0));
        canvas.drawRect(getColisionX(), getColisionY(), getColisionX() + getColisionWidth(), getColisionY() + getColisionHeight(), controlPaint);
        controlPaint.setColor(Color.argb(100, 0, 0, 255));
        canvas.drawRect(getColisionXSprite(), getColisionYSprite(), getColisionXSprite() + getColisionWidthSprite(), getColisionYSprite() + getColisionHeightSprite(), controlPaint);

        controlPaint.setColor(Color.rgb(0, 0, 0));
        controlPaint.setStyle(Paint.Style.STROKE);
        controlPaint.setStyle(Paint.Style.FILL);
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hid) {
        hidden = hid;
    }

    public int getId() {
        return theid;
    }

    public int getIdAnim() {
        return idAnim;
    }

    public void setIDEvent() {

        if (idStaticEvent == null) return;
        // Sprites are the outer loop, so the first matching sprite in spritesVector order wins.
        // Ids of zero or below never match, and eventSprite keeps its old value when nothing matches.
        for (int i = 0; i < TiledMap.spritesVector.size(); i++) {
            Log.d("SPRITE", "FOUNDING EVENT FOR ID:" + this.idStatic + ", ok is:" + idStaticEvent[0] + ", actual:" + TiledMap.spritesVector.get(i).getIdInStatic());
            for (int u = 0; u < idStaticEvent.length; u++) {
                Sprite s = TiledMap.spritesVector.get(i);
                if ( s.getIdInStatic() == idStaticEvent[u] &&
                        idStaticEvent[u] > 0) {
                    eventSprite = s;
                    return;
                }
            }
        }
    }


    public int getLive() {
        return this.life;
    }

    public void setObX(float x) {
        obx = x;
    }

    public void setObY(float y) {
        oby = y;
    }


    /**
     * Turns the map position and size into tile indices. For example, obx 100 with 32 px bricks
     * gives column 3, and width 64 gives w 2. It then outlines the mask tiles along the sprite's
     * edges.
     */
    protected void colisionOnMask(Canvas cv, Paint controlPaint) {

//		DRAW MASK
        int idXmask = (int) (getObX() / TiledMap.pxWoneBrick);
        int idYmask = (int) (getObY() / TiledMap.pxHoneBrick);
        int w = (int) (getWidth() / TiledMap.pxWoneBrick);
        int h = (int) (getHeight() / TiledMap.pxHoneBrick);

        controlPaint.setStyle(Paint.Style.STROKE);

        // bok
        controlPaint.setColor(Color.GREEN);
        // Green marks the left column idXmask and the right column idXmask + w for rows idYmask+1
        // to idYmask+h. The right column is checked against the row length first.
        for (int i = idYmask + 1; i <= idYmask + h; i++) {
            float f1 = TiledMap.maskVector.get(i).get(idXmask).getX() - TiledMap.pxM;
            float f2 = TiledMap.maskVector.get(i).get(idXmask).getY() - TiledMap.pyM + TiledMap.startMapY;
            float f3 = TiledMap.maskVector.get(i).get(idXmask).getX() + TiledMap.pxWoneBrick - TiledMap.pxM;
            float f4 = TiledMap.maskVector.get(i).get(idXmask).getY() + TiledMap.pxHoneBrick - TiledMap.pyM + TiledMap.startMapY;
            cv.drawRect(f1, f2, f3, f4, controlPaint);
            if ((idXmask + w) < TiledMap.maskVector.get(i).size()) {
                f1 = TiledMap.maskVector.get(i).get(idXmask + w).getX() - TiledMap.pxM;
                f2 = TiledMap.maskVector.get(i).get(idXmask + w).getY() - TiledMap.pyM + TiledMap.startMapY;
                f3 = TiledMap.maskVector.get(i).get(idXmask + w).getX() + TiledMap.pxWoneBrick - TiledMap.pxM;
                f4 = TiledMap.maskVector.get(i).get(idXmask + w).getY() - TiledMap.pyM + TiledMap.pxHoneBrick + TiledMap.startMapY;
                cv.drawRect(f1, f2, f3, f4, controlPaint);
            }
        }
        // poziom
        controlPaint.setColor(Color.YELLOW);
        // Yellow marks the top row idYmask and the bottom row idYmask + h across columns idXmask
        // to idXmask+w, inset by 1 px. The bottom row is drawn only when idYmask+h+1 is below the
        // row count.
        for (int i = idXmask; i <= idXmask + w; i++) {

            float f1 = TiledMap.maskVector.get(idYmask).get(i).getX() - TiledMap.pxM + 1;
            float f2 = TiledMap.maskVector.get(idYmask).get(i).getY() - TiledMap.pyM + 1 + TiledMap.startMapY;
            float f3 = TiledMap.maskVector.get(idYmask).get(i).getX() + TiledMap.pxWoneBrick - TiledMap.pxM - 1;
            float f4 = TiledMap.maskVector.get(idYmask).get(i).getY() + TiledMap.pxHoneBrick - TiledMap.pyM - 1 + TiledMap.startMapY;
            cv.drawRect(f1, f2, f3, f4, controlPaint);
            if (idYmask + h + 1 < TiledMap.maskVector.size()) {
                f1 = TiledMap.maskVector.get(idYmask + h).get(i).getX() - TiledMap.pxM + 1;
                f2 = TiledMap.maskVector.get(idYmask + h).get(i).getY() - TiledMap.pyM + 1 + TiledMap.startMapY;
                f3 = TiledMap.maskVector.get(idYmask + h).get(i).getX() + TiledMap.pxWoneBrick - TiledMap.pxM - 1;
                f4 = TiledMap.maskVector.get(idYmask + h).get(i).getY() + TiledMap.pxHoneBrick - 1 - TiledMap.pyM + TiledMap.startMapY;
                cv.drawRect(f1, f2, f3, f4, controlPaint);
            }
        }

    }


    /**
     * Screen x is map x minus the horizontal scroll plus alignX. For example, obx 500 and pxM 320
     * give 180.
     */
    public float getX() {
        return obx - TiledMap.pxM + alignX;
    }

    public float getOldX() {
        return oldObX - TiledMap.pxM + alignX;
    }

    /**
     * Also adds startMapY, the vertical offset where the map starts on screen.
     */
    public float getY() {
        return oby - TiledMap.pyM + TiledMap.startMapY + alignY;
    }

    public float getOldY() {
        return oldObY - TiledMap.pyM + TiledMap.startMapY + alignY;
    }

    /**
     * The getMapColision getters stay in map space, without scroll or alignment, unlike the
     * getColision getters further down.
     */
    public float getMapColisionY() {
        return oby + colisionDestY;
    }

    public float getMapColisionYSprite() {
        return oby + colisionDestYSprite;
    }

    public float getOldMapColisionY() {
        return oldObY + colisionDestY;
    }

    public float getMapColisionX() {
        return obx + colisionDestX;
    }

    public float getMapColisionXSprite() {
        return obx + colisionDestXSprite;
    }

    public float getOldMapColisionX() {
        return oldObX + colisionDestX;
    }

    /**
     * Screen-space collision edge, built on getY, so scroll, startMapY and alignY are included.
     */
    public float getColisionY() {
        return getY() + colisionDestY;
    }

    public float getColisionYSprite() {
        return getY() + colisionDestYSprite;
    }

    public float getOldColisionY() {
        return getOldY() + colisionDestY;
    }

    public float getOldColisionYSprite() {
        return getOldY() + colisionDestYSprite;
    }

    public float getObYSprite() {
        return getObY() + colisionDestYSprite;
    }

    public float getColisionX() {
        return getX() + colisionDestX;
    }

    public float getColisionXSprite() {
        return getX() + colisionDestXSprite;
    }

    public float getOldColisionX() {
        return getOldX() + colisionDestX;
    }

    public float getOldColisionXSprite() {
        return getOldX() + colisionDestXSprite;
    }

    /**
     * Moves by a delta. oldObX is not touched here, so the old getters keep the previous position
     * until something else updates it.
     */
    public void distObX(float destx) {

        this.obx += destx;
    }

    public void distObY(float desty) {

        this.oby += desty;
    }


    public float getObX() {
        return obx;
    }

    public float getOldObX() {
        return oldObX;
    }

    public float getObY() {
        return oby;
    }

    public float getOldObY() {
        return oldObY;
    }


    public float getDestyX() {
        return destX;
    }

    /**
     * Adds to the running destX total and returns the new value.
     */
    public float plusDestyX(float p) {
        destX += p;
        return destX;
    }

    public float getDestyY() {
        return destY;
    }

    public float getWidth() {
        return width;
    }


    public float getHeight() {
        return height;
    }

    public float getColisionWidth() {
        return colisionW;
    }


    public float getColisionHeight() {
        return colisionH;
    }

    public float getColisionWidthSprite() {
        return colisionWSprite;
    }


    public float getColisionHeightSprite() {
        return colisionHSprite;
    }


    public Rect getCollideRect() {
        return collideRect;
    }

    /**
     * Negative values deal damage. The sprite is queued for removal on the next update once life
     * is at or below zero.
     */
    public void changeLife(int i) {
        life += i;
    }


    /**
     * Queues removal on the next update whatever the remaining life.
     */
    public void trafiony() {

        this.trafiony = true;
    }

    public void setIdINVector(int id) {
        this.idINVector = id;
        Log.d("SPRITE", "CHANGECHANGE LOG:::, theid=" + theid + ", idInVector=" + idINVector + ", idSatic=" + idStatic);

    }

    /**
     * Has no effect after setInZabrane, which keeps inMap at its current value for good.
     */
    public void setInMap(boolean set) {
        if (!zabrane)
            inMap = set;
    }

    public void setInZabrane() {
        zabrane = true;
    }

    public boolean getInMap() {
        return inMap;
    }
    /**
     * The value that setIDEvent compares with idStaticEvent entries on other sprites.
     */
    public int getIdInStatic() {
        return idStatic;
    }


}
