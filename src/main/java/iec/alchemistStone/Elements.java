/*
 * Animates one cleared line of elements toward its bottle. Each call to logic advances the step
 * counter, and draw turns that step into positions. The copies fly to a spot above the bottle,
 * hold there, then sink in. On the last frame the game gets the element count.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 消去的一行元素,飞向它的元素瓶 */
public class Elements {
	static int stepNum, stepStopNum, stepNumBottle;//飞行,停在瓶上,落入瓶中的帧数
	static {
		setParam();
	}
	Image img;
	int type, num;//元素的种类(从1开始),个数(负数:从瓶中减少)
	int[] x, y;//各个元素开始的位置
	int tx, ty;//元素瓶的位置
	int step = 0;

	public Elements(Image img, int type, int num, int[] x, int[] y, int tx, int ty) {
		this.img = img;
		this.type = type;
		this.num = num;
		this.x = x;
		this.y = y;
		this.tx = tx;
		this.ty = ty;
	}

	/** 游戏中的速度 */
	static void setParam() {
		stepNum = 5;
		stepStopNum = 3;
		stepNumBottle = 5;
	}

	/** 走一帧,落入瓶中时返回 true */
	boolean logic(GameInterface gi) {
		step++;
		// Raised exactly when the hold ends, and lowered again on the frame that finishes the
		// animation.
		if (step == stepNum + stepStopNum)
			gi.setBottleUp(type - 1, true);
		if (step < stepNum + stepStopNum + stepNumBottle)
			return false;
		gi.setBottleUp(type - 1, false);
		gi.setElementNo(type, num);
		return true;
	}

	void draw(Graphics g) {
		int upY = ty - Alchemist.elementH;
		if (step < stepNum)
			for (int i = 0; i < x.length; i++)
				g.drawImage(img, x[i] + (tx - x[i]) * step / stepNum, y[i] + (upY - y[i]) * step / stepNum, 0);
		else if (step < stepNum + stepStopNum)
			g.drawImage(img, tx, upY, 0);
		else
			g.drawImage(img, tx, upY + (ty - upY) * (step - stepNum - stepStopNum) / stepNumBottle, 0);
	}
}
