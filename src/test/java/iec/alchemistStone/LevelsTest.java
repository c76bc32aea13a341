/*
 * Checks the level screen and level progress. On the level screen only an unlocked level starts.
 * Finishing a circle level saves its reward and unlocks the next level. Phone.run makes each test
 * start the game in the emulator and run again there, then the test drives the canvas with key and
 * tap and waits with until.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class LevelsTest {
	final MainCanvas sc = GameMID.sc;

	@Test
	public void anUnlockedLevelStartsFromTheLevelScreenALockedOneDoesNot() throws Throwable {
		if (run(this, "anUnlockedLevelStartsFromTheLevelScreenALockedOneDoesNot"))
			return;
		// From the opening, the first -5 reaches the main menu and the second reaches the level
		// screen (menu status 7).
		key(-5, -5);
		BarrierMenu bm = MainCanvas.menu.bm;
		assertEquals(7, MainCanvas.menu.status);
		// Key -4 moves the choice to level 2 and -5 tries to start it, but level 2 is locked, so
		// no gameface appears and the screen stays at status 7.
		key(-4, -5);
		assertEquals("level 2 is locked", 2, bm.select);
		assertNull(sc.gameface);
		assertEquals(7, MainCanvas.menu.status);
		// The point lies 5 pixels inside the corner of level 1's cell, so both taps land on the
		// same cell.
		int x = bm.cellX(1) + 5, y = bm.cellY(1) + 5;
		tap(x, y);
		assertEquals("a tap chooses", 1, bm.select);
		assertNull(sc.gameface);
		tap(x, y);
		assertEquals("a tap on the chosen level starts it", sc.Loading, sc.status);
		until("level 1 begins", 400, new Cond() {
			public boolean ok() {
				return sc.status == sc.Newgame && sc.gameface.level == 1 && sc.gameface.gameState == 0;
			}
		});
	}

	@Test
	public void aCircleLevelPlaysToItsEndItsRewardIsSavedAndTheNextIsUnlocked() throws Throwable {
		if (run(this, "aCircleLevelPlaysToItsEndItsRewardIsSavedAndTheNextIsUnlocked"))
			return;
		// Levels 1 to 5 are saved as won and level 6 as unlocked, so play(6) can choose level 6.
		progress(6);
		final GameInterface gi = play(6);
		final Alchemist2 a2 = gi.alchemist2;
		// For each circle, -2 steps to it, -4 steps the element until it matches data for that
		// circle, -5 places it, and the loop waits for the move to finish before the next circle.
		for (int i = 0; i < a2.data.length; i++) {
			while (a2.selectCricle != i)
				key(-2);
			while (a2.selectElement != a2.data[i])
				key(-4);
			key(-5);
			until("the element reaches its place", 40, new Cond() {
				public boolean ok() {
					return !a2.isRadianStep;
				}
			});
		}
		until("the level ends", 200, new Cond() {
			public boolean ok() {
				return a2.isGameEnd && !a2.isFusion;
			}
		});
		BarrierMenu bm = MainCanvas.menu.bm;
		// totalLevel is indexed from 0 and rms records from 1, so level 6 is element 5 here and
		// record 6 below.
		assertArrayEquals("the reward", new int[] { 11, 1 }, (int[]) bm.totalLevel.elementAt(5));
		assertArrayEquals("saved", new int[] { 11, 1 }, bm.rms.readIntArray(SetValues.Rms_name, 6, 2));
		assertArrayEquals("the next unlocked", new int[] { 4, 0 }, bm.rms.readIntArray(SetValues.Rms_name, 7, 2));
		assertEquals("07", bm.menuLevel[2][0]);
		// A new BarrierMenu reads the saved records the way a fresh start does, so level 7 is the
		// reached level.
		BarrierMenu restarted = new BarrierMenu();
		assertEquals("a new start reads it back", 7, restarted.level);
		assertEquals(11, ((int[]) restarted.totalLevel.elementAt(5))[0]);
		// The same GameInterface is reused, so gi now reports level 7.
		key(-7);
		until("level 7 begins", 400, new Cond() {
			public boolean ok() {
				return sc.status == sc.Newgame && gi.level == 7 && gi.gameState == gi.canStart;
			}
		});
	}
}
