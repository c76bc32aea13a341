package iec.alchemistStone;

import java.lang.reflect.InvocationTargetException;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Runs a test in the phone: GameMID starts in MicroEmulator (Headless, 240x320) and the test class is
 * loaded by the MIDlet's class loader, so that it sees the game's classes as the phone runs them.
 */
public class Phone {

	/** Runs the method of the test in a newly started game; false when the test is already in the phone. */
	public static boolean run(Object test, String method) throws Throwable {
		if (test.getClass().getClassLoader().getClass().getName().equals(MIDletClassLoader.class.getName()))
			return false;
		MIDlet old = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] { "--resizableDevice", "240", "320", "iec.alchemistStone.GameMID" });
		for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == old; i++)
			Thread.sleep(50);
		MIDletClassLoader loader = (MIDletClassLoader) MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
		loader.addClassURL(test.getClass().getName());
		Class c = loader.loadClass(test.getClass().getName());
		try {
			c.getMethod(method).invoke(c.newInstance());
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		return true;
	}

	/** Waits for n frames of the game (50 ms each). */
	public static void frames(int n) throws InterruptedException {
		Thread.sleep(n * 50L);
	}
}
