package engine.sprite.bonus;

import android.content.Context;

import engine.sprite.Sprite;

/**
 * A sprite the hero presses with enter. When its animation reaches an end frame it starts its
 * event on the sprite found by setIDEvent.
 */
public abstract class EventSprite extends Sprite {

	public boolean button = false;

	public boolean pressed = false;

	// A press toggles only while change is true, that is while no animation is running.
	boolean change = true;

	public Event event;

	public EventSprite(Context context, int theid, float posx, float posy,
			int idInVector, int idSatic) {
		super(context, theid, posx, posy, idInVector, idSatic);
	}

	public abstract void press();

}
