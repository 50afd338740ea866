package engine.cache;

/**
 * One entry of the sprites file's "mask" array.
 */
public class SpriteDef {
	public int id;
	public String file;
	public int align;
	public int countFrameW;
	public int countFrameH;
}
