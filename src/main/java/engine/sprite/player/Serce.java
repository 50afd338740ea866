package engine.sprite.player;

import android.content.Context;

import engine.map.TiledMap;
import engine.sprite.Sprite;

public class Serce extends Player {

	public Serce(Context context, int id, float x, float y, int iv, int is, TiledMap tm) {
		super(context, id, x, y, iv, is, tm);
	}

	@Override
	protected void actionLeft(int elapsedTime) {
	}

	@Override
	protected void actionRight(int elapsedTime) {
	}

	@Override
	protected void actionUp(int elapsedTime) {
	}

	@Override
	protected void actionDown(int elapsedTime) {
	}

	@Override
	protected void actionNone(int elapsedTime) {
	}

	@Override
	protected void mesageNone(int elapsedTime) {
	}

	@Override
	protected void actionEnter(int elapsedTime) {
	}

	@Override
	protected void actionFire(int elapsedTime) {
	}

	@Override
	protected void startColision(int elapsedTime) {
	}

	@Override
	protected void actionColisonLeft(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void actionColisonRight(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void actionColisionUp(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void actionColisionDown(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void actionColisionDownFloor(int id, int elapsedTime, int x, int y) {
	}

	@Override
	protected void actionStartColsionOnSprite(int elapsedTime) {
	}

	@Override
	protected void actionColisonOnSprite(Sprite s, int result) {
	}
}
