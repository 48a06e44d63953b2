package com.soldevia.mylib;

/** Settings the platform and the game set at start, read by the UI. */
public class Settings {
	public static float screenWidth, buttonPadding = 8, boardPadding = 10;
	/** How many puzzles the server has. */
	public static int puzzleCount;
	public static boolean isTv, useRemote;
}
