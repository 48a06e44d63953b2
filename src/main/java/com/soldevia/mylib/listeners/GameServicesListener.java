package com.soldevia.mylib.listeners;

/** The platform's game services; answers come back through ServiceClient.instance.puzzleCallback. */
public interface GameServicesListener {
	enum GScodes { LOAD_PUZZLE, TOP_PUZZLE }

	/** LOAD_PUZZLE: arg1 the first index, arg2 the count. TOP_PUZZLE: arg1 the path, arg2 the index. */
	void request(GScodes code, int flag, String arg1, String arg2);
}
