/*
 * Shows text broken into lines that fit the box width, clipped to the box, and scrolls it one line
 * per key press or by the drag distance. scroll clamps top between 0 and the text height minus the
 * box height.
 */
package iec.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DragText {
	Vector lines;
	int x, y, w, h;
	Font font;
	int top = 0;//已经滚动的像素
	int dragY;

	public DragText(String text, int x, int y, int w, int h, Font font) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.font = font;
		lines = Func.getSubsection(text, font, w, " ");
	}

	void draw(Graphics g) {
		g.setFont(font);
		g.setClip(x, y, w, h);
		g.setColor(0x664624);
		for (int i = 0; i < lines.size(); i++)
			g.drawString((String) lines.elementAt(i), x, y - top + i * font.getHeight(), 0);
		MainCanvas.setClipFullScreen(g);
	}

	void scroll(int d) {
		top += d;
		if (top > lines.size() * font.getHeight() - h)
			top = lines.size() * font.getHeight() - h;
		// The lower bound is checked last, so text shorter than the box stays at 0 instead of
		// going negative.
		if (top < 0)
			top = 0;
	}

	void keyPressed(int keyCode) {
		if (keyCode == Set.KEY_UP || keyCode == Canvas.KEY_NUM2)
			scroll(-font.getHeight());
		else if (keyCode == Set.KEY_DOWN || keyCode == Canvas.KEY_NUM8)
			scroll(font.getHeight());
	}

	void pointerPressed(int x, int y) {
		dragY = y;
	}

	void pointerDragged(int x, int y) {
		scroll(dragY - y);
		dragY = y;
	}
}
