/*
 * Runs the front screens, chosen by status: the opening title, the main menu, the volume setting,
 * scrollable help and the level grid. menuKey either acts on the current screen or hands the key
 * to the help text or to BarrierMenu. pointerPressed maps taps onto the soft-key corners, menu
 * rows and volume bars, reusing menuKey where it can. Music and help leave through back, which
 * resumes a paused game instead of the main menu when the game sent the player there.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Menu {
	/** 21:开场, 0:主菜单, 2:音乐, 3:帮助, 7:关卡选择 */
	int status;
	BarrierMenu bm;
	int musicSet = 2, musicsRecord = 0;//音量 0-4
	int gameMenuStatus = 0;
	DragText helpT;
	int kuang_x, kuang_y, kuang_w, kuang_h;//帮助,音乐,暂停的框
	static Font f = SetValues.f;
	Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	Image backImg, kuangImg, musicImg;
	String[] menuStr = { "start", "music", "help", "exit" };
	int select = 0;
	int openTime = 0;

	public Menu(MainCanvas mc) {
		bm = new BarrierMenu();
		kuang_w = SetValues.textW + SetValues.kuang_jiao_wh;
		kuang_h = SetValues.textH + SetValues.kuang_jiao_wh;
		// The box is centred across the screen; its corner pieces, kuang_jiao_wh in size, are
		// added around the text area.
		kuang_x = (Set.width - kuang_w) >> 1;
		kuang_y = SetValues.textY;
	}

	/** 4:音乐画面, 9:背景和框 */
	void loadRes(int n) {
		switch (n) {
		case 4:
			musicImg = Func.crtImg("/music.png");
			break;
		case 9:
			backImg = Func.crtImg("/menuback.png");
			kuangImg = Func.crtImg("/kuang.png");
			break;
		}
	}

	void setNullRes(int n) {
		switch (n) {
		case 4:
			musicImg = null;
			break;
		case 9:
			backImg = null;
			kuangImg = null;
			break;
		}
	}

	void drawBack(Graphics g) {
		if (backImg == null)
			loadRes(9);
		MainCanvas.setClipFullScreen(g);
		g.drawImage(backImg, 0, 0, 0);
	}

	void drawOther(Graphics g) {
		switch (status) {
		case 21:
			drawWord(g, "Alchemist Stone", 0, Set.height / 3, Set.width, SetValues.stopMenuH);
			break;
		case 0:
			drawWord(g, "Alchemist Stone", 0, SetValues.textY, Set.width, SetValues.stopMenuH);
			for (int i = 0; i < menuStr.length; i++) {
				// Each arrow pair brackets a width of letter count times stopWordW, not a measured
				// string width.
				int y = menuY(i), w = menuStr[i].length() * SetValues.stopWordW;
				if (select == i)
					drawArrow(g, (Set.width - w) >> 1, y, w, SetValues.stopMenuH);
				drawWord(g, menuStr[i], 0, y, Set.width, SetValues.stopMenuH);
			}
			break;
		case 2:
			drawOtherBackKuang(g);
			drawWord(g, menuStr[1], kuang_x, kuang_y + SetValues.kuang_jiao_wh, kuang_w, SetValues.stopMenuH);
			if (musicImg == null)
				loadRes(4);
			// The music image has two rows, each h high: bars below musicSet show the top row and
			// the others the bottom row, one clipped bar at a time.
			int h = musicImg.getHeight() >> 1, x = musicX(), y = musicY();
			drawArrow(g, x, y, SetValues.musicSetW * 4, h);
			for (int i = 0; i < 4; i++) {
				g.setClip(x + i * SetValues.musicSetW, y, SetValues.musicSetW, h);
				g.drawImage(musicImg, x + i * SetValues.musicSetW, i < musicSet ? y : y - h, 0);
			}
			MainCanvas.setClipFullScreen(g);
			break;
		case 3:
			drawOtherBackKuang(g);
			helpT.draw(g);
			break;
		case 7:
			bm.draw(g);
			break;
		}
	}

	int menuY(int i) {
		// Items stack upward from menuStrY: the last item sits there and each earlier one is
		// stopMenuH higher.
		return SetValues.menuStrY - (menuStr.length - 1 - i) * SetValues.stopMenuH;
	}

	int musicX() {
		return (Set.width - SetValues.musicSetW * 4) >> 1;
	}

	int musicY() {
		return kuang_y + (kuang_h >> 1);
	}

	void drawSoftkey(Graphics g) {
		if (status != 21 && status != 0)
			drawSoftkey(g, 0, 1);
		if (status == 0 || status == 7)
			drawSoftkey(g, 1, 0);
	}

	/** side 0:左 1:右, word 0:ok 1:back */
	void drawSoftkey(Graphics g, int side, int word) {
		MainCanvas.setClipFullScreen(g);
		g.setFont(f);
		GameInterface.drawLeftOrRight(g, (byte) (side + 1), word == 0 ? "ok" : "back");
	}

	void drawGameMenu(Graphics g) {
		g.setFont(f);
		GameInterface.drawLeftOrRight(g, (byte) 1, "menu");
	}

	void setGameMenuStatus(int n) {
		gameMenuStatus = n;
	}

	boolean leftKey(int x, int y) {
		// Both soft-key hit boxes sit in the bottom corners, sized to "back" plus 4 pixels and one
		// font line plus 4.
		return Func.isRect(x, y, -1, Set.height - f.getHeight() - 4, f.stringWidth("back") + 4, f.getHeight() + 4);
	}

	boolean rightKey(int x, int y) {
		int w = f.stringWidth("back") + 4;
		return Func.isRect(x, y, Set.width - w, Set.height - f.getHeight() - 4, w, f.getHeight() + 4);
	}

	void drawOtherBackKuang(Graphics g) {
		drawBack(g);
		int ox = SetValues.kuang_offestx, oy = SetValues.kuang_offesty, wh = SetValues.kuang_jiao_wh;
		g.setColor(0xfff0c8);
		g.fillRect(kuang_x + ox, kuang_y + oy, kuang_w - ox * 2, kuang_h - oy * 2);
		g.setColor(0x664624);
		g.drawRect(kuang_x + ox, kuang_y + oy, kuang_w - ox * 2, kuang_h - oy * 2);
		// One corner image is mirrored or rotated to draw all four corners of the box.
		g.drawRegion(kuangImg, 0, 0, wh, wh, Sprite.TRANS_NONE, kuang_x, kuang_y, 0);
		g.drawRegion(kuangImg, 0, 0, wh, wh, Sprite.TRANS_MIRROR, kuang_x + kuang_w - wh, kuang_y, 0);
		g.drawRegion(kuangImg, 0, 0, wh, wh, Sprite.TRANS_MIRROR_ROT180, kuang_x, kuang_y + kuang_h - wh, 0);
		g.drawRegion(kuangImg, 0, 0, wh, wh, Sprite.TRANS_ROT180, kuang_x + kuang_w - wh, kuang_y + kuang_h - wh, 0);
	}

	void drawArrow(Graphics g, int x, int y, int w, int h) {
		int m = y + (h >> 1), s = h >> 2;
		g.setColor(0xff0000);
		// Two triangles point inward at the span; each is s = h / 4 deep and set off s pixels from
		// its side.
		g.fillTriangle(x - s * 3, m - s, x - s * 3, m + s, x - s, m);
		g.fillTriangle(x + w + s * 3, m - s, x + w + s * 3, m + s, x + w + s, m);
	}

	void drawTitle(Graphics g, int x, int y, int w, int h, int i) {
		drawWord(g, GameMID.sc.gameface.menuStr[i], x, y, w, h);
	}

	void drawWord(Graphics g, String s, int x, int y, int w, int h) {
		g.setFont(titleFont);
		Func.drawOutLineString(s, x + (w >> 1), y + ((h - titleFont.getHeight()) >> 1), Graphics.TOP | Graphics.HCENTER, g);
	}

	void Logic(int key) {
		// The opening title gives way to the main menu after 60 Logic calls, or earlier on any
		// key.
		if (status == 21 && ++openTime > 60)
			status = 0;
	}

	void menuKey(int keyCode) {
		switch (status) {
		case 21:
			status = 0;
			break;
		case 0:
			switch (keyCode) {
			case Set.KEY_UP:
			case Canvas.KEY_NUM2:
				// Adding length before the modulo keeps the index non-negative, so up from the
				// first item wraps to the last.
				select = (select + menuStr.length - 1) % menuStr.length;
				break;
			case Set.KEY_DOWN:
			case Canvas.KEY_NUM8:
				select = (select + 1) % menuStr.length;
				break;
			case Set.KEY_FIRE:
			case Set.SOFT_R:
			case Canvas.KEY_NUM5:
				choose();
				break;
			}
			break;
		case 2:
			if ((keyCode == Set.KEY_LEFT || keyCode == Canvas.KEY_NUM4) && musicSet > 0)
				musicSet--;
			else if ((keyCode == Set.KEY_RIGHT || keyCode == Canvas.KEY_NUM6) && musicSet < 4)
				musicSet++;
			else if (keyCode == Set.SOFT_L)
				back();
			break;
		case 3:
			if (keyCode == Set.SOFT_L)
				back();
			else
				helpT.keyPressed(keyCode);
			break;
		case 7:
			if (keyCode == Set.SOFT_L)
				status = 0;
			else
				bm.keyPressed(keyCode);
			break;
		}
	}

	void choose() {
		switch (select) {
		case 0:
			status = 7;
			break;
		case 1:
			status = 2;
			break;
		case 2:
			// A new DragText each time resets the help scroll to the top.
			helpT = new DragText(new SetLanguage().helpStr, kuang_x + (SetValues.kuang_jiao_wh >> 1),
					kuang_y + (SetValues.kuang_jiao_wh >> 1), kuang_w - SetValues.kuang_jiao_wh,
					kuang_h - SetValues.kuang_jiao_wh, f);
			status = 3;
			break;
		case 3:
			GameMID.mid.exit();
			break;
		}
	}

	/** 从音乐或帮助返回:主菜单,或暂停中的游戏 */
	void back() {
		GameInterface gi = GameMID.sc.gameface;
		// Clearing the flag means a later visit from the main menu returns to the menu.
		if (gi != null && gi.stopToSettingOrHelp) {
			gi.stopToSettingOrHelp = false;
			GameMID.sc.status = GameMID.sc.Newgame;
		} else
			status = 0;
	}

	void pointerPressed(int x, int y) {
		// Any tap skips the opening. Soft-key corners are checked before screen content, so they
		// win over items beneath them.
		if (status == 21)
			menuKey(Set.KEY_FIRE);
		else if (leftKey(x, y))
			menuKey(Set.SOFT_L);
		else if (rightKey(x, y))
			menuKey(Set.SOFT_R);
		else if (status == 0) {
			for (int i = 0; i < menuStr.length; i++)
				if (Func.isRect(x, y, 0, menuY(i), Set.width, SetValues.stopMenuH)) {
					select = i;
					choose();
				}
		} else if (status == 2) {
			for (int i = 0; i < 4; i++)
				if (Func.isRect(x, y, musicX() + i * SetValues.musicSetW, musicY(), SetValues.musicSetW, musicImg.getHeight() >> 1))
					musicSet = musicSet == i + 1 ? i : i + 1;
		} else if (status == 3)
			helpT.pointerPressed(x, y);
		else if (status == 7)
			bm.pointerPressed(x, y);
	}

	void pointerDragged(int x, int y) {
		if (status == 3)
			helpT.pointerDragged(x, y);
	}

	void pointerReleased(int x, int y) {
	}
}
