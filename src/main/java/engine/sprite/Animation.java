package engine.sprite;

import java.util.ArrayList;

/**
 * Frame indexes into the sprite's bitmap list, each shown for freq ms.
 */
public class Animation {

	private ArrayList<Integer> arrayAnim;
	private int freq;
	private int time = 0;
	private int index = 0;

	public Animation(ArrayList<Integer> arrayAnim, int freq) {
		this.arrayAnim = arrayAnim;
		this.freq = freq;
	}

	/**
	 * Moves one frame forward once freq ms have built up. With stopAtEnd the last frame stays,
	 * otherwise the cycle starts again at the first.
	 */
	public int getNextId(int elapsed, boolean stopAtEnd) {
		time += elapsed;
		if (time >= freq) {
			time -= freq;
			if (index < arrayAnim.size() - 1)
				index++;
			else if (!stopAtEnd)
				index = 0;
		}
		return arrayAnim.get(index);
	}

	/**
	 * As getNextId, but toward the first frame; without stopAtEnd it goes on from the last.
	 */
	public int getBackId(int elapsed, boolean stopAtEnd) {
		time += elapsed;
		if (time >= freq) {
			time -= freq;
			if (index > 0)
				index--;
			else if (!stopAtEnd)
				index = arrayAnim.size() - 1;
		}
		return arrayAnim.get(index);
	}

	public int getFrame(int i) {
		return arrayAnim.get(i);
	}

	public ArrayList<Integer> getArraAnim() {
		return arrayAnim;
	}

	public void reset() {
		index = 0;
		time = 0;
	}

	/**
	 * Starts one frame back from the first, on the last one, so a forward run reaches the first
	 * frame only after one period.
	 */
	public void resetBackMinus() {
		index = arrayAnim.size() - 1;
		time = 0;
	}

	public void setFreq(int freq) {
		this.freq = freq;
	}
}
