package engine.sprite.bonus;

import engine.game.logic.GameManager;
import engine.sprite.Sprite;

/**
 * What an EventSprite does when its animation reaches an end frame.
 */
public abstract class Event {

	protected GameManager gameManager;

	public abstract void start(Sprite sprite);

	public abstract boolean isPress(int idStatic);

}
