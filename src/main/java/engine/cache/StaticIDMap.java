package engine.cache;

public class StaticIDMap {
	/**
	 * Level picked in the level list; GameManager.update starts it and sets it back to null.
	 */
	public static Integer eventStartGame = null;
	/**
	 * Digit value of each slot of Player.tabNumber; only these digits have a mini icon
	 * (10020 + value).
	 */
	public static int[] NumberVal = {0, 1, 5, 8};
}
