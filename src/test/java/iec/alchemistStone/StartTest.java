/*
 * Checks that the game in the emulator opens on the main menu's opening screen and that sc.start
 * grows over five frames.
 */
package iec.alchemistStone;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void gameStartsOnTheOpening() throws Throwable {
		if (Phone.run(this, "gameStartsOnTheOpening"))
			return;
		MainCanvas sc = GameMID.sc;
		assertEquals(sc.MainMenu, sc.status);
		assertEquals(21, MainCanvas.menu.status);
		long frame = sc.start;
		Phone.frames(5);
		assertTrue("frames go on", sc.start > frame);
	}
}
