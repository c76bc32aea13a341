package iec.alchemistStone;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Runs a test in the phone: GameMID starts in MicroEmulator (Headless, 240x320) and the test class is
 * loaded by the MIDlet's class loader, so that it sees the game's classes as the phone runs them.
 * The test then plays through the canvas's own key and pointer methods, and waits for its frames.
 */
public class Phone {

	public interface Cond {
		boolean ok();
	}

	/** Runs the method of the test in a newly started game; false when the test is already in the phone. */
	public static boolean run(Object test, String method) throws Throwable {
		// Compared by name, since a class loaded by another loader is never the same Class object
		// as the one here.
		if (test.getClass().getClassLoader().getClass().getName().equals(MIDletClassLoader.class.getName()))
			return false;
		MIDlet old = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] { "--resizableDevice", "240", "320", "iec.alchemistStone.GameMID" });
		// Waits at most 200 × 50 ms = 10 s for the new MIDlet to replace the one that was current
		// before.
		for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == old; i++)
			Thread.sleep(50);
		MIDletClassLoader loader = (MIDletClassLoader) MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
		// Lets the MIDlet's loader define the test class itself, so the test sees the game's
		// classes as the phone runs them.
		loader.addClassURL(test.getClass().getName());
		Class c = loader.loadClass(test.getClass().getName());
		try {
			c.getMethod(method).invoke(c.newInstance());
		} catch (InvocationTargetException e) {
			// Rethrows the test's own failure instead of the reflection wrapper.
			throw e.getCause();
		}
		return true;
	}

	/** Waits for n frames of the game (50 ms each). */
	public static void frames(int n) throws InterruptedException {
		Thread.sleep(n * 50L);
	}

	/** Waits up to n frames for the condition, and fails the test if it does not come. */
	public static void until(String what, int n, Cond c) throws InterruptedException {
		// Checked once more after the loop, so a condition met on the last frame still passes; 400
		// frames wait up to 20 s.
		for (int i = 0; i < n && !c.ok(); i++)
			frames(1);
		assertTrue(what, c.ok());
	}

	public static void key(int... codes) {
		for (int i = 0; i < codes.length; i++)
			GameMID.sc.keyPressed(codes[i]);
	}

	public static void tap(int x, int y) {
		GameMID.sc.pointerPressed(x, y);
		GameMID.sc.pointerReleased(x, y);
	}

	/** Pauses the game if it plays, and chooses the item of the pause menu. */
	public static void pauseMenu(int item) {
		GameInterface gi = GameMID.sc.gameface;
		if (gi.gameState != gi.isStop)
			key(-6);
		// The item must be one the pause menu can select, or this loop never ends.
		while (gi.selectStopMenu != item)
			key(-2);
		key(-5);
	}

	/** Saved progress as an earlier session leaves it: every level before l won, l unlocked; then read as at a start. */
	public static void progress(int l) {
		BarrierMenu bm = MainCanvas.menu.bm;
		for (int i = 1; i <= l; i++) {
			int[][] set = bm.barrierSet(i);
			// Won levels whose set[0][0] is 2 keep set[4]'s two values, the second 0 when set[4]
			// has one; other levels save {3, 1000}.
			int[] data = set[0][0] == 2 ? new int[] { set[4][0], set[4].length > 1 ? set[4][1] : 0 } : new int[] { 3, 1000 };
			if (i == l)
				data = new int[] { set[0][0] == 2 ? 0 : 4, 0 };
			bm.rms.writeIntArray(SetValues.Rms_name, i, data);
		}
		MainCanvas.menu.bm = new BarrierMenu();
	}

	/** From the opening, as a player: the level screen, the level, fire; back once its play has begun. */
	public static GameInterface play(int level) throws InterruptedException {
		final MainCanvas sc = GameMID.sc;
		if (MainCanvas.menu.status == 21)
			key(-5);
		key(-5);
		BarrierMenu bm = MainCanvas.menu.bm;
		while (bm.select != level)
			key(bm.select < level ? -4 : -3);
		key(-5);
		until("the level begins", 600, new Cond() {
			public boolean ok() {
				return sc.status == sc.Newgame && (sc.gameface.gameState == 0 || sc.gameface.gameState == 7);
			}
		});
		return sc.gameface;
	}
}
