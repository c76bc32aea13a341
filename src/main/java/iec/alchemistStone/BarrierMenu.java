/*
 * Holds the level table and the level-select screen. The constructor reads each level's saved pair
 * from the record store and stops at the first level not yet won. Only levels up to that one get
 * labels, so a null label marks a locked level. draw pages through a grid of cells, and key or
 * pointer input moves select until startLevel builds a GameInterface for the chosen level and
 * switches the screen to loading. setRms writes results back as level and data pairs.
 */
package iec.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BarrierMenu {
	/**
	 * 每关:[0]{模式} [1]锁住的元素(列,行,元素)或模式2的圆上位置数 [2]{秒,canDeleteScore,isChang,addOrDeleteNum,canChangTimes}或模式2的{秒}
	 * [3]元素图片 [4]目标,元素瓶+目标,或模式2的{奖励,水晶} [5]第7关的演示
	 */
	static final int[][][] levels = {
			{ { 1 }, {}, { 150, 600, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 20 } },
			{ { 1 }, { 3, 4, 1 }, { 150, 600, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 20 } },
			{ { 1 }, { 1, 3, 2, 5, 5, 3 }, { 140, 650, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 20 } },
			{ { 1 }, { 0, 2, 1, 3, 6, 4, 6, 2, 5 }, { 140, 650, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 20, 20, 25, 25, 30 } },
			{ { 1 }, { 1, 1, 1, 5, 1, 2, 1, 7, 3, 5, 7, 4 }, { 130, 700, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 25 } },
			{ { 2 }, { 3 }, { 60 }, { 1, 2, 3, 4, 5 }, { 11, 1 } },
			{ { 3 }, {}, { 150, 600, 1, 100, 0 }, { 1, 2, 3, 4, 5, 6 }, { 1, 2, 3, 15, 15, 15 }, { 1, 2, 3, -1 } },
			{ { 3 }, { 3, 4, 6 }, { 150, 650, 0, 0, 0 }, { 1, 2, 3, 4, 5, 6 }, { 2, 4, 5, 20, 20, 20 } },
			{ { 3 }, { 1, 2, 1, 5, 6, 3 }, { 140, 650, 1, 50, 0 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 3, 5, 20, 20, 20 } },
			{ { 3 }, { 0, 3, 2, 6, 3, 4, 3, 7, 6 }, { 140, 700, 0, 0, 0 }, { 1, 2, 3, 4, 5, 6 }, { 1, 2, 3, 4, 15, 15, 20, 20 } },
			{ { 3 }, { 1, 1, 2, 5, 1, 4, 1, 7, 5, 5, 7, 3 }, { 130, 700, 1, 100, 0 }, { 1, 2, 3, 4, 5, 6, 7 }, { 2, 3, 4, 5, 20, 20, 20, 20 } },
			{ { 2 }, { 4 }, { 60 }, { 1, 2, 3, 4, 5, 6, 7 }, { 12, 2 } },
			{ { 1 }, { 2, 2, 5, 4, 4, 1, 6, 6, 2 }, { 130, 700, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 30 } },
			{ { 1 }, { 0, 0, 3, 6, 0, 4, 2, 5, 5, 4, 5, 1 }, { 125, 750, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 30 } },
			{ { 1 }, { 1, 2, 2, 5, 2, 3, 3, 4, 4, 1, 6, 5, 5, 6, 1 }, { 120, 800, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 30, 30, 35, 35, 40 } },
			{ { 1 }, { 0, 4, 1, 6, 4, 2, 3, 2, 3, 3, 6, 4, 2, 8, 5 }, { 115, 850, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 35 } },
			{ { 1 }, { 1, 1, 1, 5, 1, 2, 1, 7, 3, 5, 7, 4, 3, 3, 5, 3, 5, 1 }, { 110, 900, 0, 0, 0 }, { 1, 2, 3, 4, 5 }, { 40 } },
			{ { 2 }, { 4 }, { 50 }, { 1, 2, 3, 4, 5, 6, 7, 8 }, { 13, 3 } },
			{ { 3 }, { 2, 2, 1, 4, 4, 7, 6, 6, 3 }, { 130, 750, 0, 0, 0 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 4, 5, 25, 25, 25 } },
			{ { 3 }, { 0, 0, 2, 6, 0, 3, 2, 5, 6, 4, 5, 1 }, { 125, 750, 1, 50, 0 }, { 1, 2, 3, 4, 5, 6 }, { 1, 2, 3, 4, 20, 20, 25, 25 } },
			{ { 3 }, { 1, 2, 3, 5, 2, 6, 3, 4, 1, 1, 6, 7, 5, 6, 2 }, { 120, 800, 0, 0, 0 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 2, 3, 4, 5, 20, 20, 20, 20, 20 } },
			{ { 3 }, { 0, 4, 1, 6, 4, 2, 3, 2, 7, 3, 6, 6, 2, 8, 3 }, { 115, 850, 1, 100, 0 }, { 1, 2, 3, 4, 5, 6, 7 }, { 2, 3, 5, 30, 30, 30 } },
			{ { 3 }, { 1, 1, 4, 5, 1, 6, 1, 7, 2, 5, 7, 3, 3, 3, 7, 3, 5, 5 }, { 110, 900, 0, 0, 0 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 3, 4, 5, 25, 25, 25, 25 } },
			{ { 2 }, { 5 }, { 60 }, { 1, 2, 3, 4, 5, 6, 7, 8, 9 }, { 14, 4 } },
			{ { 3 }, { 2, 2, 3, 4, 4, 6 }, { 130, 750, 1, 100, 5 }, { 1, 2, 3, 4, 5, 6 }, { 1, 2, 5, 25, 25, 25 } },
			{ { 3 }, { 0, 3, 7, 6, 3, 1, 3, 6, 2, 3, 1, 4 }, { 125, 800, 1, 100, 5 }, { 1, 2, 3, 4, 5, 6, 7 }, { 2, 3, 4, 25, 25, 25 } },
			{ { 3 }, { 1, 2, 5, 5, 2, 6, 3, 4, 3, 1, 6, 2, 5, 6, 7 }, { 120, 800, 1, 100, 4 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 3, 4, 5, 20, 20, 25, 25 } },
			{ { 3 }, { 0, 4, 1, 6, 4, 7, 3, 2, 2, 3, 6, 6, 2, 8, 4, 4, 0, 5 }, { 115, 850, 1, 100, 4 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 2, 3, 4, 5, 20, 20, 25, 25, 25 } },
			{ { 3 }, { 1, 1, 6, 5, 1, 2, 1, 7, 7, 5, 7, 3, 3, 3, 4, 3, 5, 5 }, { 110, 900, 1, 100, 3 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 2, 3, 4, 5, 25, 25, 25, 25, 25 } },
			{ { 2 }, { 5 }, { 50 }, { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, { 100 } } };

	int allLevelNo = levels.length;
	byte level_horizontal_no = SetValues.barrierLevel_horizontal_no;
	int pageNo = SetValues.barrierLevel_horizontal_no * SetValues.barrierLevel_vertical_no;//每页的关卡数
	int[][] barrierSet;//当前关卡
	Vector totalLevel = new Vector();//每个已解锁关卡的 {石头或奖励, 最高分}
	int level = 1;//已解锁的最高关卡
	String[][] menuLevel;
	IECRecordStore rms = new IECRecordStore();
	int select = 1;//关卡画面中选中的关卡
	Image stoneImg, elementsImg, unlockedImg, lockImg;

	public BarrierMenu() {
		// One label row per grid row, rounded up so that a partial last row still has room.
		menuLevel = new String[(allLevelNo + level_horizontal_no - 1) / level_horizontal_no][level_horizontal_no];
		for (int l = 1; l <= allLevelNo; l++) {
			int[] data = rms.readIntArray(SetValues.Rms_name, l, 2);
			int mode = levels[l - 1][0][0];
			// For modes other than 2, a stored 0 becomes 4, so 4 marks a level not yet won and 1
			// to 3 are the stones draw shows; mode 2 keeps 0 for not yet won.
			if (mode != 2 && data[0] == 0)
				data[0] = 4;
			totalLevel.addElement(data);
			level = l;
			menuLevel[(l - 1) / level_horizontal_no][(l - 1) % level_horizontal_no] = (l < 10 ? "0" : "") + l;
			// The loop ends after the first level not yet won, which stays labelled and playable,
			// and level is left there. If level 1 is stored as 2 and level 2 was never stored,
			// level becomes 2 and only "01" and "02" get labels.
			if (mode == 2 ? data[0] == 0 : data[0] == 4)
				break;
		}
		select = level;
	}

	int[][] barrierSet(int l) {
		if (l < 1 || l > allLevelNo)
			return null;
		return levels[l - 1];
	}

	/** v: 关卡号(Integer), 数据(int[]) ... */
	void setRms(Vector v) {
		// Entries come in pairs, an Integer level then its int[] record; an unpaired last entry is
		// ignored.
		for (int i = 0; i + 1 < v.size(); i += 2)
			rms.writeIntArray(SetValues.Rms_name, ((Integer) v.elementAt(i)).intValue(), (int[]) v.elementAt(i + 1));
	}

	void loadRes(int n) {
		switch (n) {
		case 1:
			stoneImg = Func.crtImg("/stone.png");
			break;
		case 2:
			elementsImg = Func.crtImg("/elements.png");
			break;
		case 3:
			unlockedImg = Func.crtImg("/unlocked.png");
			break;
		case 4:
			lockImg = Func.crtImg("/lock.png");
			break;
		}
	}

	void setNullRes() {
		stoneImg = null;
		elementsImg = null;
		unlockedImg = null;
		lockImg = null;
	}

	String label(int l) {
		return menuLevel[(l - 1) / level_horizontal_no][(l - 1) % level_horizontal_no];
	}

	/** 选中关卡所在页的第一关 */
	int firstOnPage() {
		// Rounds select down to the start of its page: with 12 levels to a page, select 14 gives
		// 13.
		return (select - 1) / pageNo * pageNo + 1;
	}

	int cellW() {
		return Set.width / level_horizontal_no;
	}

	int cellH() {
		return (Set.height - SetValues.barrierY * 2) / SetValues.barrierLevel_vertical_no;
	}

	int cellX(int l) {
		return ((l - 1) % level_horizontal_no) * cellW();
	}

	int cellY(int l) {
		// The row counts only within the page, so every page starts at the top of the grid.
		return SetValues.barrierY + ((l - 1) % pageNo / level_horizontal_no) * cellH();
	}

	void draw(Graphics g) {
		// Images load lazily on the first draw; loadRes ignores values past 4.
		if (stoneImg == null)
			for (int i = 1; i <= 10; i++)
				loadRes(i);
		int first = firstOnPage();
		g.setFont(SetValues.f);
		// Shows page number and page count, both 1-based: 30 levels at 12 a page shows "< 1/3 >"
		// on the first page.
		Func.drawOutLineString("< " + ((first - 1) / pageNo + 1) + "/" + ((allLevelNo - 1) / pageNo + 1) + " >",
				Set.width >> 1, SetValues.barrierY >> 1, Graphics.TOP | Graphics.HCENTER, g);
		for (int l = first; l < first + pageNo && l <= allLevelNo; l++) {
			int x = cellX(l), y = cellY(l), cx = x + (cellW() >> 1);
			int py = y + SetValues.barrierNumOffset + SetValues.barrierStringRate;//图片的位置
			if (l == select) {
				g.setColor(0xff0000);
				g.drawRect(x + 2, y + 2, cellW() - 5, cellH() - 5);
			}
			// A locked level shows only the lock image, centred in its cell.
			if (label(l) == null) {
				g.drawImage(lockImg, cx - (lockImg.getWidth() >> 1), py, 0);
				continue;
			}
			Func.drawOutLineString(label(l), cx, y + SetValues.barrierOffestParamStone, Graphics.TOP | Graphics.HCENTER, g);
			int[] data = (int[]) totalLevel.elementAt(l - 1);
			int mode = levels[l - 1][0][0];
			// Stones 1 to 3 are rows of a strip three stones tall; the clip shows one row, with
			// the image shifted up by (data[0] - 1) rows.
			if (mode != 2 && data[0] >= 1 && data[0] <= 3) {
				int sw = stoneImg.getWidth(), sh = stoneImg.getHeight() / 3;
				g.setClip(cx - (sw >> 1), py, sw, sh);
				g.drawImage(stoneImg, cx - (sw >> 1), py - (data[0] - 1) * sh, 0);
			} else if (mode == 2 && data[0] == 100)
				g.drawImage(unlockedImg, cx - (unlockedImg.getWidth() >> 1), py, 0);
			else if (mode == 2 && data[0] != 0) {
				// Any other nonzero mode 2 value picks a tile from the five-wide element sheet, in
				// the layout Alchemist.setBarrierElementImg cuts.
				int ew = Alchemist.elementW, eh = Alchemist.elementH;
				g.setClip(cx - (ew >> 1), py, ew, eh);
				g.drawImage(elementsImg, cx - (ew >> 1) - (data[0] - 1) % 5 * ew, py - (data[0] - 1) / 5 * eh, 0);
			}
			// Resets the clip set for a stone or tile before the next cell is drawn.
			MainCanvas.setClipFullScreen(g);
		}
		int[] data = label(select) == null ? null : (int[]) totalLevel.elementAt(select - 1);
		// The best score shows only for an unlocked level of a mode other than 2 whose record is
		// nonzero.
		if (data != null && data[1] != 0 && levels[select - 1][0][0] != 2)
			Func.drawOutLineString("best: " + data[1], Set.width >> 1, Set.height - SetValues.barrierY,
					Graphics.TOP | Graphics.HCENTER, g);
	}

	void keyPressed(int keyCode) {
		switch (keyCode) {
		case Set.KEY_UP:
		case Canvas.KEY_NUM2:
			// Up and down move a whole grid row; choose ignores targets past the first or last
			// level, so select stays put at the ends.
			choose(select - level_horizontal_no);
			break;
		case Set.KEY_DOWN:
		case Canvas.KEY_NUM8:
			choose(select + level_horizontal_no);
			break;
		case Set.KEY_LEFT:
		case Canvas.KEY_NUM4:
			choose(select - 1);
			break;
		case Set.KEY_RIGHT:
		case Canvas.KEY_NUM6:
			choose(select + 1);
			break;
		case Set.KEY_FIRE:
		case Set.SOFT_R:
		case Canvas.KEY_NUM5:
			startLevel();
			break;
		}
	}

	void choose(int l) {
		if (l >= 1 && l <= allLevelNo)
			select = l;
	}

	void pointerPressed(int x, int y) {
		if (y < SetValues.barrierY) {//翻页
			// A tap in the top strip pages back on the left half and forward on the right. Forward
			// clamps to the last level, while choose rejects a back step below level 1.
			choose(x < (Set.width >> 1) ? select - pageNo : Math.min(select + pageNo, allLevelNo));
			return;
		}
		int first = firstOnPage();
		for (int l = first; l < first + pageNo && l <= allLevelNo; l++)
			if (Func.isRect(x, y, cellX(l), cellY(l), cellW(), cellH())) {
				// The first tap on a cell selects it, and a tap on the already selected cell
				// starts it.
				if (l == select)
					startLevel();
				select = l;
			}
	}

	void startLevel() {
		// A locked level has a null label and cannot start.
		if (label(select) == null)
			return;
		barrierSet = barrierSet(select);
		GameMID.sc.gameface = new GameInterface(this, (byte) select);
		// toFromto receives the level's mode before the status switches to loading.
		GameMID.sc.toFromto = barrierSet[0][0];
		GameMID.sc.status = GameMID.sc.Loading;
	}
}
