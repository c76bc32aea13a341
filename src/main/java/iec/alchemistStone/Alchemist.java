/*
 * Runs the swap-and-match board. Each frame, logicElement advances a swap animation, lets falling
 * cells drop and steps the elements flying to their bottles. Once every cell has landed, it clears
 * lines of three or more and refills the columns. Swaps come from keyPressed or from pointer drags
 * and are refused until the board is settled; a swap that makes no line is undone by a second
 * animated exchange unless the level lets it stand. drawElement paints the board from board, lock,
 * offY and the current swap step.
 */
package iec.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 模式1和3的游戏区:交换相邻的元素,三个以上连成一行就飞入元素瓶 */
public class Alchemist {
	static byte typeNum;//元素的种类数
	static int elementW = SetValues.elementW, elementH = SetValues.elementH;
	GameInterface gi;
	int x, y, w, h;
	int cols = SetValues.horizontal_n, rows = SetValues.vertical_n;
	int[][] board = new int[cols][rows];//元素的种类,从1开始,0:空
	boolean[][] lock = new boolean[cols][rows];
	int[][] offY = new int[cols][rows];//元素在落下中,离它位置的像素
	int[][] speedS = new int[cols][rows];//落下的速度
	boolean settled = false;//没有落下和交换中的元素
	Vector ElementV = new Vector();//飞向元素瓶的 Elements
	Image elementsImg, lockImg;
	Image[] elementImg;
	int canDeleteScore, canChangTimes = 0, changTimes = 0;
	long randomDeleteStartTime = 0;//连锁开始的时间,0:没有
	int randomDeleteScore = 0;//连锁中得到的分数
	int chain = 0;//连锁的次数
	int curX = 0, curY = 0;//光标
	boolean picked = false;
	int pressX = -1, pressY = -1;
	int swapX1, swapY1, swapX2, swapY2, swapStep = 0;
	final int swapSteps = 4;
	boolean swapBack = false;
	int demoNo = 0;

	public Alchemist(GameInterface gi, int x, int y, int w, int h, byte level) {
		this.gi = gi;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		reStart();
	}

	void loadRes(int n) {
		if (n == 1)
			elementsImg = Func.crtImg("/elements.png");
		else if (n == 2)
			lockImg = Func.crtImg("/lock.png");
	}

	void reStart() {
		// Every cell gets a random kind and starts h pixels above its place, so the whole board
		// falls in; mend then breaks up any lines the random fill made.
		for (int c = 0; c < cols; c++)
			for (int r = 0; r < rows; r++) {
				board[c][r] = Func.getRandom(1, typeNum);
				lock[c][r] = false;
				offY[c][r] = h;
				speedS[c][r] = 0;
			}
		mend();
		ElementV.removeAllElements();
		chain = 0;
		randomDeleteStartTime = 0;
		randomDeleteScore = 0;
		changTimes = 0;
		swapStep = 0;
		picked = false;
		demoNo = 0;
	}

	/** triples: 列,行,元素 */
	void setBarrier(int[] t) {
		// Each triple fixes and locks one cell, and a trailing partial triple is ignored. mend
		// runs again because placed kinds can line up with their neighbours, though it never
		// changes a locked cell.
		for (int i = 0; i + 2 < t.length; i += 3) {
			board[t[i]][t[i + 1]] = t[i + 2];
			lock[t[i]][t[i + 1]] = true;
		}
		mend();
	}

	void setBarrierElementImg(int[] e) {
		elementImg = new Image[e.length];
		// Cuts tiles from a sheet five wide, so kind 7 is column 1, row 1. elementImg[i] shows
		// board value i + 1, so board values must stay within e.length.
		for (int i = 0; i < e.length; i++)
			elementImg[i] = Image.createImage(elementsImg, (e[i] - 1) % 5 * elementW, (e[i] - 1) / 5 * elementH,
					elementW, elementH, 0);
	}

	/** 不让开始时就有连成的行 */
	void mend() {
		// Cycles an unlocked cell's kind upward, wrapping typeNum back to 1, until it leaves every
		// line or all kinds have been tried; with typeNum 5, a 5 becomes 1.
		for (int c = 0; c < cols; c++)
			for (int r = 0; r < rows; r++)
				for (int t = 0; t < typeNum && !lock[c][r] && inLine(c, r); t++)
					board[c][r] = board[c][r] % typeNum + 1;
	}

	int run(int c, int r, int dc, int dr) {
		// Counts cells of (c, r)'s kind beyond it in direction (dc, dr), excluding (c, r) itself
		// and stopping at the edge or the first other kind.
		int k = board[c][r], n = 0;
		for (c += dc, r += dr; c >= 0 && r >= 0 && c < cols && r < rows && board[c][r] == k; c += dc, r += dr)
			n++;
		return n;
	}

	boolean inLine(int c, int r) {
		// Two others across, or two others down, make a line; one on each side already makes
		// three. Empty cells never count.
		return board[c][r] != 0
				&& (run(c, r, 1, 0) + run(c, r, -1, 0) >= 2 || run(c, r, 0, 1) + run(c, r, 0, -1) >= 2);
	}

	void exchange() {
		int k = board[swapX1][swapY1];
		board[swapX1][swapY1] = board[swapX2][swapY2];
		board[swapX2][swapY2] = k;
	}

	void swap(int c1, int r1, int c2, int r2) {
		// Only the target is bounds-checked, so (c1, r1) must already be on the board. The kinds
		// change at once and only the drawing is animated; clearing settled blocks a second swap
		// until this one ends.
		if (!settled || c2 < 0 || r2 < 0 || c2 >= cols || r2 >= rows || lock[c1][r1] || lock[c2][r2])
			return;
		swapX1 = c1;
		swapY1 = r1;
		swapX2 = c2;
		swapY2 = r2;
		exchange();
		swapStep = 1;
		swapBack = false;
		settled = false;
		chain = 0;
	}

	void logicElement() {
		// swapStep counts frames 1 to swapSteps, and the outcome is judged on the frame it passes
		// swapSteps. A returning swap is not judged again, so an undo cannot loop.
		if (swapStep > 0 && ++swapStep > swapSteps) {
			swapStep = 0;
			if (!swapBack && !inLine(swapX1, swapY1) && !inLine(swapX2, swapY2)) {
				// canChangTimes 0 means no limit; otherwise only that many line-less swaps may
				// stand, counted in changTimes.
				if (gi.isChang && (canChangTimes == 0 || changTimes < canChangTimes)) {
					changTimes++;
					gi.setElementNo(board[swapX1][swapY1], -3);
					gi.setElementNo(board[swapX2][swapY2], -3);
				} else {//没有连成行,换回来
					exchange();
					swapStep = 1;
					swapBack = true;
				}
			}
		}
		boolean still = swapStep == 0;
		for (int c = 0; c < cols; c++)
			for (int r = 0; r < rows; r++)
				if (offY[c][r] > 0) {
					// Falling cells gain speedA each frame and move speed / Vparameter pixels;
					// landing zeroes both, so the next fall starts from rest.
					speedS[c][r] += SetValues.speedA;
					offY[c][r] -= speedS[c][r] / SetValues.Vparameter;
					if (offY[c][r] <= 0) {
						offY[c][r] = 0;
						speedS[c][r] = 0;
					} else
						still = false;
				}
		// Walks backwards so that removing a finished flight does not skip the next one.
		for (int i = ElementV.size() - 1; i >= 0; i--)
			if (((Elements) ElementV.elementAt(i)).logic(gi))
				ElementV.removeElementAt(i);
		// && skips clearLines while anything moves, so lines are only cleared once every cell has
		// landed, and a clearing frame leaves the board unsettled while the refill falls.
		settled = still && !clearLines();
		// The opening demonstration flies one element at a time, each one starting only once
		// ElementV is empty. Level entry [5] lists the kinds, and a negative entry flies with num
		// -3; without it, kinds 1 to typeNum fly in turn.
		if (gi.demonstrate == 1 && gi.gameState == gi.canStart && ElementV.size() == 0) {
			int[] demo = gi.bm.barrierSet.length > 5 ? gi.bm.barrierSet[5] : null;
			if (demoNo < (demo == null ? typeNum : demo.length)) {
				int k = demo == null ? demoNo + 1 : demo[demoNo];
				fly(Math.abs(k), k < 0 ? -3 : 3, cols >> 1, rows >> 1, 0, 0);
				demoNo++;
			}
		}
	}

	/** 连成的行飞向元素瓶,上面的元素落下;没有连成的行时返回 false */
	boolean clearLines() {
		boolean[][] gone = new boolean[cols][rows];
		boolean found = false;
		for (int c = 0; c < cols; c++)
			for (int r = 0; r < rows; r++)
				for (int d = 0; d < 2; d++) {
					int dc = 1 - d, dr = d, n = 1 + run(c, r, dc, dr);
					// A run is taken only at its first cell, so a run of four counts once as four
					// and not again as three. A cell where a row and a column cross belongs to
					// both runs and is flown and scored in each.
					if (n >= 3 && (c - dc < 0 || r - dr < 0 || board[c - dc][r - dr] != board[c][r])) {
						if (!found) {
							found = true;
							// chain rises once per call, not per line, so lines cleared together
							// share one multiplier and each refill wave gets the next one.
							chain++;
						}
						gi.setScore(n * 250 * chain);//一行三个 750 分,小于 canDeleteScore 的上限 900;连锁开始的分数不算入 randomDeleteScore
						if (randomDeleteStartTime == 0)
							randomDeleteStartTime = System.currentTimeMillis();
						fly(board[c][r], n, c, r, dc, dr);
						for (int i = 0; i < n; i++)
							gone[c + i * dc][r + i * dr] = true;
					}
				}
		// A scan with no line ends the chain, so the next swap scores at chain 1.
		if (!found) {
			chain = 0;
			randomDeleteStartTime = 0;
			randomDeleteScore = 0;
			return false;
		}
		if (randomDeleteScore >= canDeleteScore) {//奖励:随机的元素也飞向元素瓶
			randomDeleteScore = 0;
			randomDeleteStartTime = 0;//下一行重新开始计算
			// Up to five random cells fly as single elements; a pick that repeats or is already
			// removed is skipped, so fewer may fly.
			for (int i = 0; i < 5; i++) {
				int c = Func.getRandom(0, cols - 1), r = Func.getRandom(0, rows - 1);
				if (!gone[c][r]) {
					gone[c][r] = true;
					fly(board[c][r], 1, c, r, 0, 0);
				}
			}
		}
		// Compacts each column from the bottom. Survivors keep their lock and get an offY equal to
		// the rows they dropped, so they fall from where they were. With two cells removed, to
		// ends at 1, and the new unlocked cells in rows 1 and 0 start 2 × elementH above the
		// board.
		for (int c = 0; c < cols; c++) {
			int to = rows - 1;
			for (int r = rows - 1; r >= 0; r--)
				if (!gone[c][r]) {
					board[c][to] = board[c][r];
					lock[c][to] = lock[c][r];
					offY[c][to] = (to - r) * elementH;
					to--;
				}
			for (int r = to; r >= 0; r--) {
				board[c][r] = Func.getRandom(1, typeNum);
				lock[c][r] = false;
				offY[c][r] = (to + 1) * elementH;
			}
		}
		return true;
	}

	/** num 个元素从(c,r)起向(dc,dr)方向,飞向 type 的元素瓶;没有元素瓶的就消失 */
	void fly(int type, int num, int c, int r, int dc, int dr) {
		// A kind with no bottle flies nothing, though clearLines still removes its cells.
		int bx = gi.getBottleX(type);
		if (bx == -1)
			return;
		int[] xs = new int[Math.abs(num)], ys = new int[xs.length];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = x + (c + i * dc) * elementW;
			ys[i] = y + (r + i * dr) * elementH;
		}
		ElementV.addElement(new Elements(elementImg[type - 1], type, num, xs, ys,
				bx + ((gi.elementBottleImg[0].getWidth() - elementW) >> 1), gi.getBottleY(type)));
	}

	void drawElement(Graphics g) {
		g.setClip(x, y, w, h);
		for (int c = 0; c < cols; c++)
			for (int r = 0; r < rows; r++) {
				int ex = x + c * elementW, ey = y + r * elementH - offY[c][r];
				// After exchange, each swapped cell already holds the other's kind, so it is drawn
				// shifted back toward its old place by (swapSteps - swapStep) / swapSteps of a
				// cell: three quarters at step 1, none at step 4.
				int d = swapStep == 0 ? 0 : c == swapX1 && r == swapY1 ? 1 : c == swapX2 && r == swapY2 ? -1 : 0;
				ex += d * (swapX2 - swapX1) * elementW * (swapSteps - swapStep) / swapSteps;
				ey += d * (swapY2 - swapY1) * elementH * (swapSteps - swapStep) / swapSteps;
				g.drawImage(elementImg[board[c][r] - 1], ex, ey, 0);
				if (lock[c][r])
					g.drawImage(lockImg, ex, ey, 0);
			}
		if (gi.gameState == gi.gaming) {
			g.setColor(picked ? 0xff0000 : 0xffffff);
			g.drawRect(x + curX * elementW, y + curY * elementH, elementW - 1, elementH - 1);
		}
		// Flights are drawn after the clip is reset so they can leave the board.
		MainCanvas.setClipFullScreen(g);
		for (int i = 0; i < ElementV.size(); i++)
			((Elements) ElementV.elementAt(i)).draw(g);
	}

	void keyPressed(int keyCode) {
		int dc = 0, dr = 0;
		switch (keyCode) {
		case Set.KEY_UP:
		case Canvas.KEY_NUM2:
			dr = -1;
			break;
		case Set.KEY_DOWN:
		case Canvas.KEY_NUM8:
			dr = 1;
			break;
		case Set.KEY_LEFT:
		case Canvas.KEY_NUM4:
			dc = -1;
			break;
		case Set.KEY_RIGHT:
		case Canvas.KEY_NUM6:
			dc = 1;
			break;
		case Set.KEY_FIRE:
		case Canvas.KEY_NUM5:
			picked = !picked;
			return;
		default:
			return;
		}
		if (picked) {
			// picked clears even when swap refuses, so one fire press serves one attempt.
			picked = false;
			swap(curX, curY, curX + dc, curY + dr);
		} else {
			// Clamping keeps the cursor on the board, which swap relies on for its first cell.
			curX = Math.max(0, Math.min(cols - 1, curX + dc));
			curY = Math.max(0, Math.min(rows - 1, curY + dr));
		}
	}

	public void pointerPressed(int px, int py) {
		// Division rounds toward zero, so a tap just left of or above the board still maps to 0;
		// taps past the end are capped at the last cell.
		pressX = curX = Math.min((px - x) / elementW, cols - 1);
		pressY = curY = Math.min((py - y) / elementH, rows - 1);
		picked = false;
	}

	public void pointerDragged(int px, int py) {
		int c = (px - x) / elementW, r = (py - y) / elementH;
		// The swap fires when the pointer enters an edge neighbour of the pressed cell; pressX -1
		// then blocks further swaps until the next press.
		if (pressX >= 0 && Math.abs(c - pressX) + Math.abs(r - pressY) == 1) {
			swap(pressX, pressY, c, r);
			pressX = -1;
		}
	}

	public void pointerReleased(int px, int py) {
		// Rechecks the release point, so a flick that skipped the drag events still swaps.
		pointerDragged(px, py);
		pressX = -1;
	}
}
