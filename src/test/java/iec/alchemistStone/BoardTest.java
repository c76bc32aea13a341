/*
 * Plays the game through its key presses and GameMID.sc's pointer handlers and checks the board's
 * rules: refused swaps, locks, bottles, limits on line-less swaps, winning, running out of time
 * and chain scoring. Moves are found with find, which simulates swaps on a copy of board. They are
 * made by pointer with drag or by keys with keys. quiet waits until nothing falls, swaps or flies
 * before the assertions read the state.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class BoardTest {
	GameInterface gi;
	Alchemist a;

	/**
	 * Calls progress for levels above 1 before play, then lets the opening board settle so that
	 * find sees still cells.
	 */
	void begin(int level) throws InterruptedException {
		if (level > 1)
			progress(level);
		gi = play(level);
		a = gi.alchemist;
		quiet();
	}

	@Test
	public void theOpeningDemonstratesThenASwapMakingALineSendsItToItsBottleAndScores() throws Throwable {
		if (run(this, "theOpeningDemonstratesThenASwapMakingALineSendsItToItsBottleAndScores"))
			return;
		key(-5, -5, -5);
		// The demonstration is confirmed by the fifth bottle gaining content while the game still
		// waits at canStart.
		until("the demonstration fills the bottles during the opening", 400, new Cond() {
			public boolean ok() {
				GameInterface g = GameMID.sc.gameface;
				return g != null && g.gameState == g.canStart && g.elementNo != null && g.elementNo[4] > 0;
			}
		});
		gi = GameMID.sc.gameface;
		a = gi.alchemist;
		until("play begins", 400, new Cond() {
			public boolean ok() {
				return gi.gameState == gi.gaming;
			}
		});
		// Play starts with every bottle empty, so the demonstration's elements do not count.
		assertArrayEquals("the bottles are emptied for play", new int[5], gi.elementNo);
		quiet();
		int[] m = find(true, 0);
		// The kind at (c2, r2) is the one the swap carries into the line at (c, r), so that kind's
		// bottle must gain at least three.
		int kind = a.board[m[2]][m[3]];
		keys(m);
		quiet();
		assertTrue("it scores", gi.elementScore > 0);
		assertTrue("it fills its bottle", gi.elementNo[kind - 1] >= 3);
	}

	@Test
	public void swapsWithoutALineOrWithALockedElementDoNotStand() throws Throwable {
		if (run(this, "swapsWithoutALineOrWithALockedElementDoNotStand"))
			return;
		begin(2);
		int[][] before = copy();
		// A line-less swap still animates before it is taken back, so swapStep is checked straight
		// after the drag.
		drag(find(false, 0));
		assertTrue("the swap shows", a.swapStep > 0);
		quiet();
		assertArrayEquals("taken back", before, copy());
		assertEquals(0, gi.elementScore);
		// Level 2 locks (3, 4); a keyboard swap toward (3, 5) is refused before any animation
		// starts.
		assertTrue(a.lock[3][4]);
		keys(new int[] { 3, 4, 3, 5 });
		assertEquals("a locked element does not move", 0, a.swapStep);
		assertArrayEquals(before, copy());
	}

	@Test
	public void inABottleLevelAKindWithoutABottleFillsNoneAndASwapWithoutALineCostsItsBottles() throws Throwable {
		if (run(this, "inABottleLevelAKindWithoutABottleFillsNoneAndASwapWithoutALineCostsItsBottles"))
			return;
		begin(9);
		int[] m = null;
		int kind = 0;
		// Tries up to ten boards, restarting through the pause menu, until one offers a line of
		// one of the listed kinds.
		for (int tries = 0; m == null && tries < 10; tries++) {
			if (tries > 0) {
				pauseMenu(1);
				until("play begins again", 400, new Cond() {
					public boolean ok() {
						return gi.gameState == gi.gaming;
					}
				});
				quiet();
			}
			for (int i = 0; m == null && i < 4; i++)
				m = find(true, kind = new int[] { 2, 4, 6, 7 }[i]);
		}
		drag(m);
		for (int i = 0; i < 30; i++, frames(1)) {
			Object[] flying = a.ElementV.toArray();
			for (int j = 0; j < flying.length; j++)
				assertTrue("no flight to a bottle of kind " + kind, ((Elements) flying[j]).type != kind);
		}
		assertTrue("the line scores", gi.elementScore > 0);
		quiet();
		// Bottle 1 gets content first; the line-less swap that stands must then leave exactly one
		// less in it.
		gi.setElementNo(1, 6);
		int[] bottles = (int[]) gi.elementNo.clone();
		m = find(false, 1);
		keys(m);
		quiet();
		assertEquals("the swap stands", 1, a.board[m[2]][m[3]]);
		bottles[0] -= 1;
		assertArrayEquals("3 from the bottle of kind 1, at 50%", bottles, gi.elementNo);
	}

	@Test
	public void swapsWithoutALineAreLimitedAtLevels25To29() throws Throwable {
		if (run(this, "swapsWithoutALineAreLimitedAtLevels25To29"))
			return;
		begin(25);
		// Level 25's data allows five line-less swaps, so the sixth must be taken back.
		assertEquals(5, a.canChangTimes);
		for (int i = 0; i <= 5; i++) {
			int[] m = find(false, 0);
			int kind = a.board[m[0]][m[1]];
			drag(m);
			quiet();
			assertEquals(i < 5 ? "stands" : "taken back", i < 5, a.board[m[2]][m[3]] == kind);
		}
	}

	@Test
	public void aLevelPlayedUntilEveryBottleIsFullIsWonAndUnlocksTheNext() throws Throwable {
		if (run(this, "aLevelPlayedUntilEveryBottleIsFullIsWonAndUnlocksTheNext"))
			return;
		begin(1);
		// Bottle 1 starts one short of full: the first call fills it, and the second must not pay
		// the 2000 again.
		gi.elementNo[0] = gi.eachElementTotalScore[0] - 1;
		gi.setElementNo(1, 1);
		gi.setElementNo(1, 1);
		assertEquals("a bottle that fills earns 2000 once", 2000, gi.elementScore);
		// Each move prefers a line of a kind whose bottle is not yet full and otherwise takes any
		// line; the 150-move check bounds the loop.
		for (int moves = 0; gi.gameState == gi.gaming; moves++) {
			assertTrue("fewer than 150 moves", moves < 150);
			int[] m = null;
			for (int k = 1; m == null && k <= 5; k++)
				if (gi.elementNo[k - 1] < gi.eachElementTotalScore[k - 1])
					m = find(true, k);
			drag(m == null ? find(true, 0) : m);
			quiet();
		}
		until("the win screen", 400, new Cond() {
			public boolean ok() {
				return gi.gameState == gi.isWin && gi.startTime > 0;
			}
		});
		BarrierMenu bm = MainCanvas.menu.bm;
		assertEquals("the next level is unlocked", 2, bm.level);
		int[] won = bm.rms.readIntArray(SetValues.Rms_name, 1, 2);
		// The won level stores its stone as stoneNo + 1, and level 2 holds 4, the value
		// BarrierMenu treats as not yet won.
		assertEquals("its stone is saved", gi.stoneNo + 1, won[0]);
		assertTrue("and its score", won[1] > 0);
		assertEquals(4, bm.rms.readIntArray(SetValues.Rms_name, 2, 2)[0]);
		assertEquals("a new start reads it back", 2, new BarrierMenu().level);
		key(-7);
		until("the next level begins", 400, new Cond() {
			public boolean ok() {
				return gi.level == 2 && gi.gameState == gi.gaming;
			}
		});
	}

	@Test
	public void whenTheTimeRunsOutTheLevelIsOfferedAgain() throws Throwable {
		if (run(this, "whenTheTimeRunsOutTheLevelIsOfferedAgain"))
			return;
		begin(1);
		drag(find(true, 0));
		quiet();
		// Moving the start time back by the level's whole time makes the clock run out within a
		// few frames.
		gi.gameStartTime -= gi.standardTimes * 1000L;
		until("the time runs out", 40, new Cond() {
			public boolean ok() {
				return gi.gameState == gi.timeOut;
			}
		});
		// The bottom-right corner lies inside Menu.rightKey's area.
		tap(Set.width - 2, Set.height - 2);
		assertEquals("the right soft key plays it again", gi.isStart, gi.gameState);
		assertEquals(0, gi.elementScore);
		assertArrayEquals(new int[5], gi.elementNo);
		until("play begins again", 400, new Cond() {
			public boolean ok() {
				return gi.gameState == gi.gaming;
			}
		});
	}

	@Test
	public void linesScore250AnElementTimesTheChainAndTheBonusCountsTheLinesAfterTheOneThatStartsIt() throws Throwable {
		if (run(this, "linesScore250AnElementTimesTheChainAndTheBonusCountsTheLinesAfterTheOneThatStartsIt"))
			return;
		begin(1);
		key(-6);
		frames(2);
		assertEquals("paused: the game leaves the board to the test", gi.isStop, gi.gameState);
		int score = gi.elementScore;
		// With the game paused, the test writes the rows and calls clearLines itself.
		lineOfThree(3);
		assertTrue(a.clearLines());
		// 3 × 250 × chain 1 gives 750. The chain's start time is stamped only after this score, so
		// randomDeleteScore stays 0 although 750 reaches the 600 listed for level 1.
		assertEquals("a line of three", score + 750, gi.elementScore);
		assertEquals("the line that starts the chain does not count toward the bonus", 0, a.randomDeleteScore);
		assertEquals("though it reaches level 1's canDeleteScore", 0, bonus());
		// A threshold of 1501 lets the second line, 3 × 250 × 2 = 1500, count without setting off
		// the bonus.
		a.canDeleteScore = 1501;
		lineOfThree(4);
		assertTrue(a.clearLines());
		assertEquals("the chain's second line counts twice", score + 750 + 1500, gi.elementScore);
		assertEquals("toward the bonus, short of canDeleteScore", 1500, a.randomDeleteScore);
		assertEquals(0, bonus());
		// The third wave adds 3 × 250 × 3 = 2250, raising the count to 3750, which reaches 1501,
		// so up to five single elements fly and the count resets.
		lineOfThree(3);
		assertTrue(a.clearLines());
		int flying = bonus();
		assertTrue("the third line reaches it: random elements fly as a bonus", flying > 0);
		assertEquals(0, a.randomDeleteScore);
		// The bonus cleared the start time, so this line begins a new count and adds nothing, and
		// no new single flights appear.
		lineOfThree(4);
		assertTrue(a.clearLines());
		assertEquals("the line after a bonus starts the count again", 0, a.randomDeleteScore);
		assertEquals(flying, bonus());
		pauseMenu(0);
		quiet();
		// Once play resumes, the first clearLines that finds no line ends the chain.
		assertEquals("the chain is over", 0, a.randomDeleteStartTime);
	}

	/** A board without lines, but for three of kind 3 from (0, row). */
	void lineOfThree(int row) {
		// The filler steps kinds by 1 across a row and by 2 down a column, modulo 5, so its
		// neighbours always differ and it forms no line of its own.
		for (int c = 0; c < a.cols; c++)
			for (int r = 0; r < a.rows; r++)
				a.board[c][r] = c < 3 && r == row ? 3 : (c + 2 * r) % 5 + 1;
	}

	int bonus() {
		// Counts flights of a single element, which only the bonus in clearLines starts.
		int n = 0;
		Object[] flying = a.ElementV.toArray();
		for (int j = 0; j < flying.length; j++)
			if (((Elements) flying[j]).num == 1)
				n++;
		return n;
	}

	/** Waits until nothing falls, swaps or flies. */
	void quiet() throws InterruptedException {
		until("the board settles", 200, new Cond() {
			public boolean ok() {
				return a.settled && a.ElementV.size() == 0;
			}
		});
	}

	int[][] copy() {
		int[][] b = new int[a.cols][];
		for (int c = 0; c < a.cols; c++)
			b[c] = (int[]) a.board[c].clone();
		return b;
	}

	static int same(int[][] b, int c, int r, int dc, int dr) {
		// Counts like Alchemist.run, but on a copied board.
		int n = 0;
		for (int i = c + dc, j = r + dr; i >= 0 && j >= 0 && i < b.length && j < b[0].length && b[i][j] == b[c][r]; i += dc, j += dr)
			n++;
		return n;
	}

	static boolean line(int[][] b, int c, int r) {
		return same(b, c, r, 1, 0) + same(b, c, r, -1, 0) >= 2 || same(b, c, r, 0, 1) + same(b, c, r, 0, -1) >= 2;
	}

	/**
	 * A swap {c, r, c2, r2} of unlocked neighbours after which (c, r) holds kind (0: any) and is in a line; with makeLine
	 * false, one after which neither is in a line and (c, r) held kind. null if there is none.
	 */
	int[] find(boolean makeLine, int kind) {
		// Each swap is tried on the copy and undone before the next; locked cells and equal kinds
		// are skipped, since swapping equal kinds changes nothing.
		int[][] b = copy();
		for (int c = 0; c < a.cols; c++)
			for (int r = 0; r < a.rows; r++)
				for (int d = 0; d < 4; d++) {
					int c2 = c + (d == 0 ? 1 : d == 1 ? -1 : 0), r2 = r + (d == 2 ? 1 : d == 3 ? -1 : 0);
					if (c2 < 0 || r2 < 0 || c2 >= a.cols || r2 >= a.rows || a.lock[c][r] || a.lock[c2][r2] || b[c][r] == b[c2][r2])
						continue;
					int k1 = b[c][r], k2 = b[c2][r2];
					b[c][r] = k2;
					b[c2][r2] = k1;
					// For a line, kind must be the one moved into (c, r); otherwise kind must be
					// the one that was already there, and neither cell may end up in a line.
					boolean ok = (kind == 0 || (makeLine ? k2 : k1) == kind) && line(b, c, r) == makeLine && (makeLine || !line(b, c2, r2));
					b[c][r] = k1;
					b[c2][r2] = k2;
					if (ok)
						return new int[] { c, r, c2, r2 };
				}
		return null;
	}

	int px(int c) {
		// The cell's pixel centre, so a press or drag lands inside it.
		return a.x + c * Alchemist.elementW + Alchemist.elementW / 2;
	}

	int py(int r) {
		return a.y + r * Alchemist.elementH + Alchemist.elementH / 2;
	}

	void drag(int[] m) {
		// The drag onto the neighbouring cell makes the swap; the release at the same point then
		// finds pressX already cleared.
		GameMID.sc.pointerPressed(px(m[0]), py(m[1]));
		GameMID.sc.pointerDragged(px(m[2]), py(m[3]));
		GameMID.sc.pointerReleased(px(m[2]), py(m[3]));
	}

	/** The cursor to (c, r), fire, and the direction of (c2, r2). */
	void keys(int[] m) {
		// Moves the cursor one key at a time, re-reading curX and curY after each press, then
		// fires and presses toward (c2, r2).
		while (a.curX != m[0])
			key(a.curX < m[0] ? -4 : -3);
		while (a.curY != m[1])
			key(a.curY < m[1] ? -2 : -1);
		key(-5, m[2] > m[0] ? -4 : m[2] < m[0] ? -3 : m[3] > m[1] ? -2 : -1);
	}
}
