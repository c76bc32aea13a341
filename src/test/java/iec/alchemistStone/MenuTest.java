/*
 * Drives the main menu, the pause menu, the music step and the help text through keys, taps and
 * drags, each test in a newly started game. Menu status is read as a screen number: 21 opening, 0
 * main menu, 2 music, 3 help, 7 level screen. Pause-menu items go 0 continue, 1 restart, 2 music,
 * 3 help, 4 exit to the level screen.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
	final Menu m = MainCanvas.menu;

	@Test
	public void openingLeadsToTheMainMenuWhoseItemsReachTheirScreens() throws Throwable {
		if (run(this, "openingLeadsToTheMainMenuWhoseItemsReachTheirScreens"))
			return;
		assertEquals(21, m.status);
		until("the opening goes on to the main menu", 100, new Cond() {
			public boolean ok() {
				return m.status == 0;
			}
		});
		// Key -2 moves the choice down to the second item and -5 opens it.
		key(-2, -5);
		assertEquals("music", 2, m.status);
		// After -6 goes back, the choice is still on music, so one more -2 reaches help.
		key(-6, -2, -5);
		assertEquals("help", 3, m.status);
		key(-6);
		assertEquals(0, m.status);
		// x 120 is the middle of the 240-pixel screen, and 10 pixels below the first item's top
		// lands on start.
		tap(120, m.menuY(0) + 10);
		assertEquals("a tap on start: the level screen", 7, m.status);
		key(-6, -1, -5);
		MIDlet mid = GameMID.mid;
		// The wait passes once the bridge reports a MIDlet other than this game.
		until("exit ends the MIDlet", 40, new Cond() {
			public boolean ok() {
				return MIDletBridge.getCurrentMIDlet() != GameMID.mid;
			}
		});
	}

	@Test
	public void pauseMenuItemsWork() throws Throwable {
		if (run(this, "pauseMenuItemsWork"))
			return;
		final GameInterface gi = play(1);
		key(-6);
		assertEquals("paused", gi.isStop, gi.gameState);
		key(-5);
		assertEquals("continue", gi.gaming, gi.gameState);
		pauseMenu(1);
		assertEquals("restart", gi.isStart, gi.gameState);
		until("the level begins again", 300, new Cond() {
			public boolean ok() {
				return gi.gameState == gi.gaming;
			}
		});
		pauseMenu(2);
		assertEquals("music", 2, m.status);
		// The music screen is drawn by the main menu while the game object is kept.
		assertEquals(GameMID.sc.MainMenu, GameMID.sc.status);
		key(-6);
		pauseMenu(3);
		assertEquals("help", 3, m.status);
		key(-6);
		pauseMenu(4);
		final MainCanvas sc = GameMID.sc;
		until("loading back to the level screen clears the game", 20, new Cond() {
			public boolean ok() {
				return sc.gameface == null && sc.status == sc.Loading;
			}
		});
		// Hiding and showing the canvas while it loads must leave the music step unchanged.
		int music = m.musicSet;
		sc.hideNotify();
		sc.showNotify();
		assertEquals("hidden and shown while it loads: the music step stays", music, m.musicSet);
		until("exit: the level screen", 100, new Cond() {
			public boolean ok() {
				return GameMID.sc.status == GameMID.sc.MainMenu && m.status == 7;
			}
		});
		assertNull(GameMID.sc.gameface);
	}

	@Test
	public void musicOpenedFromPauseReturnsToThePausedGameThatPlaysAtTheNewStep() throws Throwable {
		if (run(this, "musicOpenedFromPauseReturnsToThePausedGameThatPlaysAtTheNewStep"))
			return;
		GameInterface gi = play(1);
		Player p = MusicPlayer.player;
		assertEquals("the level plays its music", Player.STARTED, p.getState());
		pauseMenu(2);
		// Three -3 presses from any step end at 0, so the step does not go below 0.
		key(-3, -3, -3);
		assertEquals("at least step 0", 0, m.musicSet);
		key(-6);
		assertEquals("back to the paused game", GameMID.sc.Newgame, GameMID.sc.status);
		assertEquals(gi.isStop, gi.gameState);
		assertFalse(gi.stopToSettingOrHelp);
		pauseMenu(0);
		assertEquals(gi.gaming, gi.gameState);
		// At step 0 the player is held in PREFETCHED instead of STARTED.
		assertEquals("step 0 is silent", Player.PREFETCHED, p.getState());
		pauseMenu(2);
		// Five -4 presses stop at step 4, whatever the step was, and one -3 then leaves 3.
		key(-4, -4, -4, -4, -4, -3);
		assertEquals("at most step 4", 3, m.musicSet);
		key(-6);
		pauseMenu(0);
		assertEquals(Player.STARTED, p.getState());
	}

	@Test
	public void helpScrollsByKeysAndDragging() throws Throwable {
		if (run(this, "helpScrollsByKeysAndDragging"))
			return;
		// Past the opening, then two -2 presses from start reach help.
		key(-5, -2, -2, -5);
		assertEquals(3, m.status);
		DragText t = m.helpT;
		key(-1);
		assertEquals("not above the text", 0, t.top);
		// Each -2 scrolls one font line, so two presses give 2 * line height.
		key(-2, -2);
		assertEquals(2 * Menu.f.getHeight(), t.top);
		// Dragging up 50 pixels, from 200 to 150, moves the text 50 pixels further.
		GameMID.sc.pointerPressed(120, 200);
		GameMID.sc.pointerDragged(120, 150);
		assertEquals(2 * Menu.f.getHeight() + 50, t.top);
		GameMID.sc.pointerDragged(120, 2000);
		assertEquals("not above the text", 0, t.top);
		// top is clamped to the text height minus the view height h.
		GameMID.sc.pointerDragged(120, -5000);
		assertEquals("not below the text", t.lines.size() * Menu.f.getHeight() - t.h, t.top);
	}
}
