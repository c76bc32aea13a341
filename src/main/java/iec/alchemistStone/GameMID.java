/*
 * startApp stores the running instance and builds the MainCanvas only on the first start, so
 * resuming after a pause reuses the same screen.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet {
	static MainCanvas sc;
	static GameMID mid;

	protected void startApp() {
		mid = this;
		if (sc == null)
			sc = new MainCanvas(false);
		Display.getDisplay(this).setCurrent(sc);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
