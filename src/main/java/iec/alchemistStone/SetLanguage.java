/*
 * Holds the English help text as one string. It covers the keys, the soft keys, touch and drag,
 * and the rules of the three kinds of level.
 */
package iec.alchemistStone;

public class SetLanguage {
	/**
	 * The double line breaks split it into four paragraphs: keys, filling levels, bottle levels
	 * and circle levels. The text has no other markup, so any change to it is just string editing.
	 */
	String helpStr = "Keys: up, down, left and right (or 2, 8, 4, 6) move, fire or 5 chooses. "
			+ "The left soft key pauses the game or goes back, the right soft key says ok. "
			+ "You can also tap what you want, and drag this text to scroll it.\n\n"
			+ "Filling levels: swap two neighbouring elements (pick one with fire, then press a direction, "
			+ "or drag it onto its neighbour) to make a line of three or more of one kind in a row or a column. "
			+ "The line flies into the bottle of its kind. Fill every bottle before the time runs out. "
			+ "A locked element can't be moved, but a line through it takes it away. "
			+ "Chains score more, and a good chain sends some elements to their bottles as a bonus.\n\n"
			+ "Bottle levels: only some kinds of element have a bottle; fill those. "
			+ "Where a swap without a line is allowed, it costs both moved elements some of their bottle.\n\n"
			+ "Circle levels: choose an element in the row below with left and right, a place of the circle "
			+ "with up and down, and put it there with fire, or drag it there. "
			+ "A green frame is right, yellow means the element belongs in another place, red that it is not wanted. "
			+ "Fill every place rightly before the time runs out to win a new stone.";
}
