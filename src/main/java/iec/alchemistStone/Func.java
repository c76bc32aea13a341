/*
 * Static helpers shared by the game: a random-range generator, a polling sleep, image loading from
 * reversed resource bytes, breaking text into lines that fit a pixel width, drawing text with a
 * one-pixel outline, and point-in-rectangle tests. The only state they keep is the counter that
 * varies random seeds between calls.
 */
package iec.alchemistStone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Func {

	/**
	 * Added into each seed; every getRandom call raises it by 3, so two calls in the same
	 * millisecond get different seeds.
	 */
	static int rdCount = 0;

	public static int getRandom(int min, int max) {
		rdCount += 2;
		java.util.Random rd = new java.util.Random(System
				.currentTimeMillis()
				+ rdCount * 2);
		int result = 0;
		// When min exceeds max the result is 0; otherwise a fresh Random is seeded for this call
		// and the remainder of nextInt lies strictly between minus and plus the range size, so
		// negating it gives 0..max-min before min is added, e.g. min 1, max 6, nextInt -17 gives
		// -5, then 5, then 6.
		if (min > max) {
			result = 0;
		} else {
			result = rd.nextInt() % (max + 1 - min);
			if (result < 0) {
				result = -result;
			}
			result = result + min;
		}
		rdCount++;
		return result;

	}

	public static void slp(long t) {
		try {
			long cur = System.currentTimeMillis();
			// Sleeps in FrameRate-millisecond slices until t milliseconds have passed, so it can
			// overshoot by up to one slice; an interrupt ends the wait early because the catch
			// sits outside the loop.
			while (System.currentTimeMillis() - cur < t) {
				Thread.sleep(SetValues.FrameRate);
			}
		} catch (InterruptedException e) {
		}
	}

	// Images are stored byte-reversed under the path without its 4-character extension.
	public static Image crtImg(String path) {
		int length = path.length();
		// E.g. "/loading1.png" becomes "/loading1"; a path shorter than four characters makes the
		// array size negative.
		length -= 4;
		char[] c = new char[length];
		path.getChars(0, length, c, 0);
		path = new String(c);
		Image img = null;
		try {
			InputStream dis = new DataInputStream(new Object().getClass()
					.getResourceAsStream(path));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			for (int n = dis.read(b); n != -1; n = dis.read(b))
				bos.write(b, 0, n);
			b = bos.toByteArray();
			byte[] bTemp = new byte[b.length];
			for (int i = 0; i < b.length; i++) {
				bTemp[i] = b[b.length - 1 - i];
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(bTemp);
			img = Image.createImage(bais);
			dis.close();
			return img;

		}

		catch (IOException e) {
			// On IOException the trace is printed and null is returned, so callers must accept a
			// null image.
			e.printStackTrace();
		}
		return img;
	}

	/**
	 * Returns the lines of strSource that fit in width pixels of font: a newline ends a line, and
	 * otherwise the search for the longest fitting prefix starts from the previous line's length
	 * and steps up or down one character; when strSplit is non-empty the break moves back to just
	 * after a split character, unless none is found. Any exception is printed and the lines
	 * gathered so far are returned.
	 */
	public static Vector getSubsection(String strSource, Font font, int width,
			String strSplit) {
		Vector vector = new Vector();
		String temp = strSource;
		int i, j;
		int step;
		int LastLength = 1;
		try {
			while (!(temp.equals(""))) {
				i = temp.indexOf("\n");
				if (i > 0) {
					if (font.stringWidth(temp.substring(0, i - 1)) > width)
						i = -1;
				}
				if (i == -1) {
					if (LastLength > temp.length()) {
						i = temp.length();
					} else {
						i = LastLength;
						if (font.stringWidth(temp.substring(0, i)) > width)
							step = -1;
						else
							step = 1;
						if (i < temp.length()) {
							do {
								if ((font.stringWidth(temp.substring(0, i)) <= width)
										&& (font.stringWidth(temp
												.substring(0, i + 1)) > width))
									break;
								i += step;
							} while (i != temp.length());
						}
					}
					if (!(strSplit.equals(""))) {
						j = i;
						if (i < temp.length()) {
							do {
								if (strSplit.indexOf(temp.substring(i - 1, i)) != -1)
									break;
								i--;
								if (i == 0) {
									i = j;
									break;
								}
							} while (true);
						}
					}
				}
				LastLength = i;
				vector.addElement(temp.substring(0, i));
				if (i == temp.length()) {
					temp = "";
				} else {
					temp = temp.substring(i);
					if (temp.substring(0, 1).equals("\n")) {
						temp = temp.substring(1);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("getSubsection:" + e);
		}
		return vector;
	}

	public static void drawOutLineString(String s, int x, int y, int style,
			Graphics g) {
		int outLineColor = 0x664624;
		g.setColor(outLineColor);
		int l = 1;
		for (int i = l; i > 0; i--) {
			// With l equal to 1 these four calls draw the outline one pixel below, above, right
			// and left of (x, y): x + 1/2 is x and (2y + 1)/2 is y for non-negative coordinates.
			g.drawString(s, x + l / 2, y + l, style);
			g.drawString(s, (2 * x - (l - l * 2)) / 2, y - l, style);
			g.drawString(s, (x + l), (2 * y - (l - l * 2)) / 2, style);
			g.drawString(s, (x - l), (2 * y - (l - l * 2)) / 2, style);
		}

		g.setColor(0xffffff);

		g.drawString(s, x , y , style);

	}

	public static boolean isRect(int x, int y, int rectX, int rectY, int rectW,
			int rectH) {
		// Left and top edges are excluded and right and bottom edges included, so x must satisfy
		// rectX < x <= rectX + rectW.
		if (x > rectX && y > rectY && x <= rectX + rectW
				&& y <= rectY + rectH) {
			return true;
		}
		return false;
	}

	public static boolean isRect1(int x, int y, int rectX, int rectY,
			int rectX2, int rectY2) {
		if (x > rectX && y > rectY && x <= rectX2 && y <= rectY2) {
			return true;
		}
		return false;
	}

}
